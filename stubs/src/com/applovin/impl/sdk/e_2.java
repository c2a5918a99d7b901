// Stand-in for AppLovin SDK (not served): only the members the app's copied code calls; does nothing.
package com.applovin.impl.sdk;

public class e_2 {
    public static void a(e_2 target) {}
}
