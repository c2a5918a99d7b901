// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.sdk.b;

public class b_2 {
    public static void e(b_2 target, com.applovin.impl.sdk.ad.e ad, Runnable action) {}
    public static void a(b_2 target) {}
}
