// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package com.unity3d.services.banners;

public class BannerView {
    public static void a(BannerView view) {}
}
