// Stand-in for AppLovin SDK (not served): only the members the app's copied code calls; does nothing.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    public static void b(MaxAdPlacer placer) {}
}
