// Stand-in for Google Mobile Ads (not served): called members only.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import standin.AdStandIn;

public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View iconView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private NativeAd nativeAd;
    private boolean impressed;

    public NativeAdView(Context context) { super(context); }
    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView v) { mediaView = v; }
    public View getIconView() { return iconView; }
    public void setIconView(View v) { iconView = v; }
    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View v) { headlineView = v; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View v) { bodyView = v; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View v) { callToActionView = v; }

    /** Binds the ad: the media view gets the placeholder, taps on the asset views are clicks. */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (mediaView != null) {
            mediaView.removeAllViews();
            mediaView.addView(AdStandIn.placeholder(getContext()), new LayoutParams(-1, -1));
        }
        View[] assets = {mediaView, iconView, headlineView, bodyView, callToActionView};
        for (View v : assets) {
            if (v != null) v.setOnClickListener(x -> AdStandIn.post(() -> { if (ad.listener != null) ad.listener.onAdClicked(); }));
        }
        // Unlike the SDK, which records an impression once the ad is on screen, this stub reports
        // one as soon as an ad is bound to an attached view, and only once per view.
        if (isAttachedToWindow()) reportImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) reportImpression();
    }

    private void reportImpression() {
        if (impressed) return;
        impressed = true;
        final NativeAd ad = nativeAd;
        AdStandIn.post(() -> { if (ad.listener != null) ad.listener.onAdImpression(); });
    }
}
