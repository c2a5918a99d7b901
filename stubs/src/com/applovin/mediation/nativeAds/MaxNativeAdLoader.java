// Stand-in for AppLovin MAX (not served): called members only.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInMax;
import standin.AdStandIn;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxAdRevenueListener revenueListener;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) { this.adUnitId = adUnitId; this.context = context; }

    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }
    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }
    /**
     * The placement is ignored in this stub, while AppLovin MAX records it with the ad.
     */
    public void setPlacement(String placement) {}

    public void loadAd() { loadAd(null); }

    /** Fills the given view (or a new plain one); revenue is reported with the load. */
    public void loadAd(final MaxNativeAdView view) {
        final boolean fail = AdStandIn.fails(adUnitId);
        AdStandIn.post(() -> {
            if (fail) {
                if (listener != null) listener.onNativeAdLoadFailed(adUnitId, StandInMax.NO_FILL);
                return;
            }
            MaxNativeAdView filled = view != null ? view : new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(0).build(), context);
            filled.bind(() -> { if (listener != null) listener.onNativeAdClicked(StandInMax.AD); });
            if (listener != null) listener.onNativeAdLoaded(filled, StandInMax.AD);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(StandInMax.AD);
        });
    }
}
