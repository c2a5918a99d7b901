// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static void j(MaxFullscreenAdImpl target) {}
}
