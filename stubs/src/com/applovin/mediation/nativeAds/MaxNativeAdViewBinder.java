// Stand-in for AppLovin MAX (not served): called members only.
package com.applovin.mediation.nativeAds;

public final class MaxNativeAdViewBinder {
    final int layoutId;
    int titleId;
    int bodyId;
    int iconId;
    int mediaId;
    int ctaId;

    private MaxNativeAdViewBinder(int layoutId) { this.layoutId = layoutId; }

    public static final class Builder {
        private final MaxNativeAdViewBinder b;

        public Builder(int layoutId) { b = new MaxNativeAdViewBinder(layoutId); }
        public Builder setTitleTextViewId(int id) { b.titleId = id; return this; }
        public Builder setBodyTextViewId(int id) { b.bodyId = id; return this; }
        /**
         * The advertiser and options view ids are dropped in this stub, while AppLovin MAX binds
         * those views as well.
         */
        public Builder setAdvertiserTextViewId(int id) { return this; }
        public Builder setOptionsContentViewGroupId(int id) { return this; }
        public Builder setIconImageViewId(int id) { b.iconId = id; return this; }
        public Builder setMediaContentViewGroupId(int id) { b.mediaId = id; return this; }
        public Builder setCallToActionButtonId(int id) { b.ctaId = id; return this; }
        public MaxNativeAdViewBinder build() { return b; }
    }
}
