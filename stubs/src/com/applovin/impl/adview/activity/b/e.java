// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.adview.activity.b;

public class e {
    public static void o(e target) {}
    public static void p(e target) {}
    public static void n(e target) {}

    public void tj() {}
}
