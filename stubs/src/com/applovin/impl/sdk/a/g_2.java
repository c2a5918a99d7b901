// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.sdk.a;

public class g_2 {
    public static void q(g_2 target) {}
}
