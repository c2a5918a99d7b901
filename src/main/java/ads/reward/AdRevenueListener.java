/*
 * Receives the AppLovin MAX revenue callback for a rewarded ad and builds an AdRevenue record for
 * the tracker held by the presenter. The presenter and cached ad are fixed at construction, but
 * the tracker is read on each callback, so a tracker set after this listener is built is still
 * used.
 */
package ads.reward;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import ads.AdLogger;

import kotlin.jvm.internal.Intrinsics;

import callbacks.AdRevenueTracker;

import admodel.AdRevenue;
import admodel.AdType;

public final class AdRevenueListener implements MaxAdRevenueListener {
    public final RewardedAdPresenter owner;
    public final CachedAd cachedAd;

    public AdRevenueListener(RewardedAdPresenter rewardedAdPresenter, CachedAd cachedAd) {
        this.owner = rewardedAdPresenter;
        this.cachedAd = cachedAd;
    }

    /**
     * Logs the paid event, then passes the revenue to the presenter's tracker, if one is set,
     * through track.
     */
    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        RewardedAdPresenter owner = this.owner;
        CachedAd cachedAd = this.cachedAd;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(cachedAd, "$cachedAd");
        Intrinsics.checkNotNullParameter(ad, "maxAd");
        // Logged even when no tracker is set.
        AdLogger.logAd(AdType.MAX_REWARDED, "paid", "onAdRevenuePaid");
        AdRevenueTracker tracker = owner.tracker;
        if (tracker != null) {
            AdType adType = cachedAd.type;
            Intrinsics.checkNotNullParameter(adType, "adType");
            AdRevenue adRevenue = new AdRevenue();
            try {
                adRevenue.currency = "USD";
                double revenue = ad.getRevenue();
                // Scales revenue by 1000 and truncates it to three decimals: 0.0012345 gives
                // 1234.5, cast to 1234, then 1.234.
                adRevenue.revenue = (int) (revenue * 1000.0 * 1000.0) / 1000.0F;
                adRevenue.setType(adType.label);
            } catch (Exception unused) {
            }
            // Runs even if filling the fields threw, since the exception is swallowed above, so a
            // partly filled record can be tracked.
            tracker.track(adRevenue);
        }
    }
}
