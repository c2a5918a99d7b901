// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.sdk.e;

public class f_2 {
    public static void a(f_2 target) {}
}
