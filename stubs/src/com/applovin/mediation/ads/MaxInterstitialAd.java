// Stand-in for AppLovin MAX (not served): called members only.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends MaxFullScreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) { super(adUnitId, activity); }
}
