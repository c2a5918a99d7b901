// Stand-in for AppLovin MAX (applovin-sdk is not served): only the members the app calls.
package com.applovin.mediation.ads;

import android.content.Context;

/** App-open ads show over the current activity; the context given must be one. */
public class MaxAppOpenAd extends MaxFullScreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) { super(adUnitId, context); }
}
