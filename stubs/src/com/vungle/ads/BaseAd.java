// Stand-in for Vungle SDK (not served): called members only; does nothing.
package com.vungle.ads;

public class BaseAd {
    public static void b(BaseAd ad) {}
}
