// Stand-in for Google Mobile Ads (not served): called members only.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;

/** Placeholder native ad: headline "Ad", no icon. */
public abstract class NativeAd {
    public abstract String getHeadline();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract Image getIcon();

    /** The loader's listener, told of impressions and clicks by NativeAdView. */
    AdListener listener;

    public static NativeAd standIn(AdListener listener) {
        NativeAd ad = new NativeAd() {
            @Override public String getHeadline() { return "Ad"; }
            @Override public String getBody() { return "Placeholder ad"; }
            @Override public String getCallToAction() { return "Open"; }
            @Override public Image getIcon() { return null; }
        };
        ad.listener = listener;
        return ad;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
