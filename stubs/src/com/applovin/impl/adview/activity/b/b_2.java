// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.adview.activity.b;

public class b_2 {
    public static void k(b_2 target) {}
    public static void o(b_2 target) {}
}
