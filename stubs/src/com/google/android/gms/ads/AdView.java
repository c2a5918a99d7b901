// Stand-in for Google Mobile Ads (not served): called members only.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import standin.AdStandIn;

/** Banner: loadAd fills it with a placeholder; impression and revenue come once it is on screen. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean loaded;
    private boolean impressed;

    public AdView(Context context) { super(context); }

    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    /**
     * Loads even with no ad size or unit set, using wrap-content height; Google's AdView throws
     * IllegalStateException then.
     */
    public void loadAd(AdRequest request) {
        final boolean fail = AdStandIn.fails(adUnitId);
        AdStandIn.post(() -> {
            if (fail) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(3, "No fill (stand-in)", "stand-in"));
                return;
            }
            removeAllViews();
            android.widget.TextView ad = AdStandIn.placeholder(getContext());
            ad.setOnClickListener(v -> AdStandIn.post(() -> { if (adListener != null) { adListener.onAdClicked(); adListener.onAdOpened(); } }));
            float density = getResources().getDisplayMetrics().density;
            int height = adSize != null ? (int) (adSize.getHeight() * density) : LayoutParams.WRAP_CONTENT;
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            loaded = true;
            impressed = false;
            if (adListener != null) adListener.onAdLoaded();
            if (isAttachedToWindow()) reportImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) reportImpression();
    }

    private void reportImpression() {
        if (impressed) return;
        impressed = true;
        AdStandIn.post(() -> {
            if (adListener != null) adListener.onAdImpression();
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(AdValue.standIn());
        });
    }
}
