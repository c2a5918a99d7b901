// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.mediation.ads;

public class MaxAdViewImpl {
    public static void k(MaxAdViewImpl target, com.applovin.impl.mediation.ads.a_2.a_3 listener, com.applovin.impl.mediation.d_2.a_2 ad) {}
}
