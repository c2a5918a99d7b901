// Stand-in for Vungle SDK (not served): called members only; does nothing.
package com.vungle.ads;

public final class BaseFullscreenAd$play$1 {
    public static void g(BaseFullscreenAd ad) {}
    public static void d(BaseFullscreenAd ad) {}
}
