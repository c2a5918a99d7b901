// Stand-in for AppLovin MAX (applovin-sdk is not served): only the members the app calls.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends MaxFullScreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) { super(adUnitId, activity); }
}
