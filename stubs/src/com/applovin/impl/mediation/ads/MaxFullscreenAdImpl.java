// Stand-in for AppLovin SDK (not served): only the members the app's copied code calls; does nothing.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static void j(MaxFullscreenAdImpl target) {}
}
