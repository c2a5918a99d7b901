// Stand-in for AppLovin SDK (not served): only the members the app's copied code calls; does nothing.
package com.applovin.impl.sdk.e;

public class f_2 {
    public static void a(f_2 target) {}
}
