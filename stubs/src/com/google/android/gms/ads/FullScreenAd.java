// Stand-in for Google Mobile Ads (not served): called members only.
package com.google.android.gms.ads;

import android.app.Activity;
import standin.AdStandIn;

/** Stand-in base of the full-screen ad classes: load with a placeholder, show it over an activity. */
public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    protected static <T extends FullScreenAd> void deliver(final AdLoadCallback<T> callback, final T ad) {
        final boolean fail = AdStandIn.fails(ad.getAdUnitId());
        // Units listed here get no load callback at all, while Google Mobile Ads answers every
        // load with loaded or failed.
        if (AdStandIn.silentUnits.contains(ad.getAdUnitId())) return;
        AdStandIn.post(() -> {
            if (fail) callback.onAdFailedToLoad(new LoadAdError(3, "No fill (stand-in)", "stand-in"));
            else callback.onAdLoaded(ad);
        });
    }

    /** Called once the placeholder is up; rewarded ads report the reward here. */
    protected void onShown() {}

    protected void showPlaceholder(Activity activity) {
        if (shown) {
            AdStandIn.post(() -> {
                if (fullScreenContentCallback != null)
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown", "stand-in"));
            });
            return;
        }
        shown = true;
        AdStandIn.showFullScreen(activity, new AdStandIn.FullScreenEvents() {
            @Override public void shown() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                    fullScreenContentCallback.onAdImpression();
                }
                if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(AdValue.standIn());
                onShown();
            }
            @Override public void clicked() { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdClicked(); }
            @Override public void closed() { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent(); }
            @Override public void failed() {
                if (fullScreenContentCallback != null)
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(0, "No activity", "stand-in"));
            }
        });
    }

}
