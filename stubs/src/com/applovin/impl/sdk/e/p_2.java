// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.sdk.e;

public class p_2 {
    public static void a(p_2 target) {}
    public static void b(p_2 target) {}
}
