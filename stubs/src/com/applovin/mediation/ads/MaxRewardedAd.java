// Stand-in for AppLovin MAX (not served): called members only.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullScreenAd {
    private MaxRewardedAd(String adUnitId, Activity activity) { super(adUnitId, activity); }

    /**
     * Returns a new object on every call in this stub, unlike AppLovin MAX, which reuses one
     * instance per ad unit.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) { return new MaxRewardedAd(adUnitId, activity); }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }
}
