// Stand-in for AppLovin MAX (not served): called members only.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.StandInMax;
import standin.AdStandIn;

/** Stand-in base of the MAX full-screen ads. */
public abstract class MaxFullScreenAd {
    private final String adUnitId;
    private final Context context;
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    MaxFullScreenAd(String adUnitId, Context context) { this.adUnitId = adUnitId; this.context = context; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }
    public String getAdUnitId() { return adUnitId; }
    public boolean isReady() { return ready; }

    public void loadAd() {
        final boolean fail = AdStandIn.fails(adUnitId);
        // Listed ad units get no load callback in this stub, whereas AppLovin MAX answers a load
        // with onAdLoaded or onAdLoadFailed.
        if (AdStandIn.silentUnits.contains(adUnitId)) return;
        AdStandIn.post(() -> {
            if (fail) {
                ready = false;
                if (listener != null) listener.onAdLoadFailed(adUnitId, StandInMax.NO_FILL);
            } else {
                ready = true;
                if (listener != null) listener.onAdLoaded(StandInMax.AD);
            }
        });
    }

    public void showAd(String placement) {
        final MaxAdListener l = listener;
        if (!ready || !(context instanceof Activity)) {
            AdStandIn.post(() -> { if (l != null) l.onAdDisplayFailed(StandInMax.AD, StandInMax.NO_FILL); });
            return;
        }
        ready = false;
        AdStandIn.showFullScreen((Activity) context, new AdStandIn.FullScreenEvents() {
            @Override public void shown() {
                if (l != null) l.onAdDisplayed(StandInMax.AD);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(StandInMax.AD);
                if (l instanceof MaxRewardedAdListener) {
                    MaxRewardedAdListener r = (MaxRewardedAdListener) l;
                    r.onRewardedVideoStarted(StandInMax.AD);
                    r.onRewardedVideoCompleted(StandInMax.AD);
                    // The reward is always 1 "reward" here; AppLovin MAX takes both from the ad
                    // unit's settings.
                    r.onUserRewarded(StandInMax.AD, new MaxReward() {
                        @Override public int getAmount() { return 1; }
                        @Override public String getLabel() { return "reward"; }
                    });
                }
            }
            @Override public void clicked() { if (l != null) l.onAdClicked(StandInMax.AD); }
            @Override public void closed() { if (l != null) l.onAdHidden(StandInMax.AD); }
            @Override public void failed() { if (l != null) l.onAdDisplayFailed(StandInMax.AD, StandInMax.NO_FILL); }
        });
    }
}
