// Stand-in for Vungle SDK (not served): called members only; does nothing.
package com.vungle.ads;

public final class NativeAd$adPlayCallback$1 {
    public static void a(NativeAd ad) {}
    public static void e(NativeAd ad) {}
}
