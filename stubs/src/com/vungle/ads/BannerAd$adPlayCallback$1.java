// Stand-in for Vungle SDK (not served): called members only; does nothing.
package com.vungle.ads;

public final class BannerAd$adPlayCallback$1 {
    public static void e(BannerAd ad) {}
    public static void c(BannerAd ad) {}
    public static void a(BannerAd ad) {}
}
