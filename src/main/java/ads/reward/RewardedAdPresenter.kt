/*
 * Shows the rewarded ad cached for the rewarded_download placement. show first checks the ad
 * switch, then takes the first cached ad out of the cache in the config's type order. It rejects
 * that ad if isValid fails or it is past its expiry; otherwise it attaches that network's revenue,
 * show and reward listeners and displays it. Every rejection ends in callback.onShowFailed(). The
 * ad is removed before these checks, so a rejected ad is dropped rather than put back.
 */
package ads.reward

import android.app.Activity
import android.util.Log
import app.ads.AdConfigParser
import app.priretra.AdConfig
import app.priretra.AdLimiter
import app.rating.AdsBootstrap
import ads.AdLogger
import admodel.AdType
import callbacks.AdRevenueTracker
import adcallback.ShowCallback
import ads.AdMobPaidForwarder
import com.applovin.exoplayer2.a.y0_2
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdPresenter(
    activity: Activity,
    @JvmField var callback: ShowCallback?
) {
    val activity: Activity? = activity
    @JvmField val place = "rewarded_download"
    /**
     * Nullable so AdMob paid events can go untracked; tracker?.track skips forwarding when it is
     * null.
     */
    @JvmField var tracker: AdRevenueTracker? = AdRevenueTracker.ANALYTICS
    lateinit var mConfig: AdConfig

    init {
        // Parsed once at construction; show reads the placement config again itself.
        mConfig = AdConfigParser.parseAdConfig(place)
        if (AdsBootstrap.debugLogging) Log.d(TAG, "$place show adConfig: $mConfig")
    }

    fun show() {
        // Returning here, before the cache is touched, leaves any cached ads in place.
        if (!AdLimiter.isAdEnabled()) {
            if (AdsBootstrap.debugLogging) Log.d(
                TAG,
                "$place show 广告开关未打开，ad_enable为false"
            )
            callback?.onShowFailed()
            return
        }
        val adCache = AdCache.getInstance()
        var cachedAd: CachedAd? = null
        val config = AdConfigParser.parseAdConfig(place)
        // Unlike AdCache.get, this removes the entry, so one ad cannot be shown twice. The break
        // stops after the first hit, so the other network's ad stays cached; e.g. order
        // [ADMOB_REWARD, MAX_REWARDED] with both filled removes only the AdMob one.
        for (type in config.getAdTypes()) {
            cachedAd = when (type) {
                AdType.ADMOB_REWARD -> adCache.admobCache.remove(place)
                AdType.MAX_REWARDED -> adCache.maxCache.remove(place)
                else -> null
            }
            if (cachedAd != null) break
        }
        if (cachedAd == null) {
            if (AdsBootstrap.debugLogging) Log.d(TAG, "$place show ad not show, no cache!")
            callback?.onShowFailed()
            return
        }
        // The ad is already out of the cache, so an invalid one is discarded here.
        if (!cachedAd.isValid()) {
            if (AdsBootstrap.debugLogging) AdLogger.logPlace(
                place,
                cachedAd.type,
                "show",
                "ad not show, invalid!"
            )
            callback?.onShowFailed()
            return
        }
        val now = System.currentTimeMillis()
        // Age check against the same one-hour limit, failing only when the age is strictly
        // greater.
        if (now - cachedAd.loadTime > cachedAd.expireMillis) {
            if (AdsBootstrap.debugLogging) AdLogger.logPlace(
                place,
                cachedAd.type,
                "show",
                "ad not show, expired!"
            )
            callback?.onShowFailed()
            return
        }
        when (cachedAd.type) {
            AdType.ADMOB_REWARD -> {
                if (AdsBootstrap.debugLogging) AdLogger.logPlace(
                    place,
                    cachedAd.type,
                    "show",
                    "show..."
                )
                val admobReward = cachedAd.ad as? RewardedAd
                // Set before show so this impression's paid event is captured; the forwarder gets
                // the ad type and hands results to tracker.
                admobReward?.setOnPaidEventListener(OnPaidEventListener { adValue: AdValue ->
                    if (AdsBootstrap.debugLogging) AdLogger.logPlace(
                        place,
                        cachedAd.type,
                        "show",
                        "onAdImpression"
                    )
                    AdMobPaidForwarder(cachedAd.type) { tracker?.track(it) }.onPaidEvent(adValue)
                })
                // Full-screen events go to AdMobShowCallback, which receives this presenter and
                // the cached ad.
                admobReward?.fullScreenContentCallback = AdMobShowCallback(this, cachedAd)
                if (activity != null) {
                    admobReward?.show(activity, object : OnUserEarnedRewardListener {
                        override fun onUserEarnedReward(rewardItem: RewardItem) {
                            if (AdsBootstrap.debugLogging) AdLogger.logPlace(
                                place,
                                cachedAd.type,
                                "onUserEarnedReward",
                                "rewardItem: $rewardItem"
                            )
                            // y0_2 logs the reward and passes it to callback.onUserRewarded().
                            y0_2(this@RewardedAdPresenter, cachedAd).onUserEarnedReward(rewardItem)
                        }
                    })
                } else {
                    if (AdsBootstrap.debugLogging) AdLogger.logPlace(
                        place,
                        cachedAd.type,
                        "show",
                        "is show failed, activity is null"
                    )
                }
            }
            AdType.MAX_REWARDED -> {
                if (AdsBootstrap.debugLogging) AdLogger.logPlace(
                    place,
                    cachedAd.type,
                    "show",
                    "show..."
                )
                val maxReward = cachedAd.ad as? MaxRewardedAd
                // Registered before showAd so revenue from this display reaches AdRevenueListener
                // along with the presenter and cached ad.
                maxReward?.setRevenueListener(MaxAdRevenueListener {
                    if (AdsBootstrap.debugLogging) AdLogger.logPlace(
                        place,
                        cachedAd.type,
                        "show",
                        "onAdPaid"
                    )
                    AdRevenueListener(this, cachedAd).onAdRevenuePaid(it)
                })
                // Show lifecycle events for the MAX ad go to MaxShowListener.
                maxReward?.setListener(MaxShowListener(this, cachedAd))
                // The cached ad's own place is passed as the placement name for this display.
                maxReward!!.showAd(cachedAd.place)
            }
            else -> {}
        }
    }

    private companion object {
        /**
         * Tag for the Log.d lines this class writes when debug logging is on.
         */
        const val TAG = "LOLAds-rewarded"
    }
}
