// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.a.a;

public class a_2 {
    public static void d(a_2 target) {}
}
