// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.sdk;

public class e_2 {
    public static void a(e_2 target) {}
}
