// Stand-in for Google Mobile Ads (not served): called members only.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import standin.AdStandIn;

/** Native loader: every request is filled with a placeholder NativeAd. */
public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private final String adUnitId;

    private AdLoader(Builder builder) {
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
        this.adUnitId = builder.adUnitId;
    }

    public void loadAd(AdRequest request) {
        final boolean fail = AdStandIn.fails(adUnitId);
        AdStandIn.post(() -> {
            if (fail) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(3, "No fill (stand-in)", "stand-in"));
                return;
            }
            if (nativeListener != null) nativeListener.onNativeAdLoaded(NativeAd.standIn(adListener));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        private final String adUnitId;
        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }
        /**
         * The options are ignored in this stub; Google Mobile Ads applies them to the native ads
         * it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }
        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
