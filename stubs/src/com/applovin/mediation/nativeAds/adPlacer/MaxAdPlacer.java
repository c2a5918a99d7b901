// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    public static void b(MaxAdPlacer placer) {}
}
