// Stand-in for AppLovin MAX (not served): called members only.
package com.applovin.mediation.ads;

import android.content.Context;

/** App-open ads show over the current activity; the context given must be one. */
public class MaxAppOpenAd extends MaxFullScreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) { super(adUnitId, context); }
}
