// Stand-in for AppLovin SDK (not served): only the members the app's copied code calls; does nothing.
package com.applovin.impl.adview.activity.b;

public class e {
    public static void o(e target) {}
    public static void p(e target) {}
    public static void n(e target) {}

    public void tj() {}
}
