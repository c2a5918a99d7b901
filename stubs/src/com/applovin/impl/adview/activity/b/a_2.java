// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.adview.activity.b;

public class a_2 {
    public static void i(com.applovin.impl.adview.n view, Runnable action) {}
}
