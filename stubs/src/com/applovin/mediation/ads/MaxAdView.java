// Stand-in for AppLovin MAX (not served): called members only.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.StandInMax;
import standin.AdStandIn;

/** Banner: loadAd fills it with a placeholder; displayed and revenue come once it is on screen. */
public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean loaded;
    private boolean displayed;

    private final String adUnitId;

    public MaxAdView(String adUnitId, Context context) { super(context); this.adUnitId = adUnitId; }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }
    /**
     * The placement is ignored here, unlike AppLovin MAX, whose ads report it through
     * getPlacement.
     */
    public void setPlacement(String placement) {}

    public void destroy() {
        removeAllViews();
        loaded = false;
    }

    public void loadAd() {
        final boolean fail = AdStandIn.fails(adUnitId);
        AdStandIn.post(() -> {
            if (fail) {
                // This stub passes an empty ad unit id, where AppLovin MAX passes the banner's
                // own.
                if (listener != null) listener.onAdLoadFailed("", StandInMax.NO_FILL);
                return;
            }
            removeAllViews();
            android.widget.TextView ad = AdStandIn.placeholder(getContext());
            ad.setOnClickListener(v -> AdStandIn.post(() -> { if (listener != null) listener.onAdClicked(StandInMax.AD); }));
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            displayed = false;
            if (listener != null) listener.onAdLoaded(StandInMax.AD);
            if (isAttachedToWindow()) reportDisplayed();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) reportDisplayed();
    }

    private void reportDisplayed() {
        if (displayed) return;
        displayed = true;
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdDisplayed(StandInMax.AD);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(StandInMax.AD);
        });
    }
}
