/*
 * Handles load results for one AppLovin MAX rewarded request made by RewardedAdManager.loadNext,
 * using the same stale-index check as the AdMob load callback: a result whose index no longer
 * matches priorIndex only fills the cache. The listener keeps the MaxRewardedAd it was attached
 * to, because the manager's maxAd field is replaced on the next MAX attempt. Only the load events
 * do any work; the display and reward overrides are empty.
 */
package ads.reward

import app.rating.AdsBootstrap
import ads.AdLogger
import admodel.AdType
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

class MaxLoadListener(val manager: RewardedAdManager,
                      val index: Int
) :
    MaxRewardedAdListener {
    // The ad this listener was set on; the manager's field moves on with the next request.
    private val ad = manager.maxAd

    override fun onAdLoaded(ad: MaxAd) {
        // This is true once a timeout or an earlier failure has moved priorIndex past this
        // request's index.
        val isOverTime = manager.priorIndex.get() != index
        val type = AdType.MAX_REWARDED
        // The MaxRewardedAd this listener was set on is cached rather than the MaxAd argument.
        val cachedAd = CachedAd(type, this.ad!!, manager.place)
        AdCache.instance.put(manager.place, cachedAd)
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(manager.place, type, "load", "is loaded")
        }
        if (isOverTime) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.log(
                    manager.place,
                    type,
                    "load",
                    "index: $index 的广告请求在超时后loaded返回，存入缓存，不调用mLoadCallback"
                )
            }
            return
        }
        // Only the current request cancels its timeout.
        manager.timeoutHandler?.removeMessages(manager.timeoutMsg)
        manager.loadCallback?.onLoaded(null)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val isOverTime = manager.priorIndex.get() != index
        // The code and message go only into the debug log; the manager receives no error detail.
        val errorMsg = "code:${error.code};msg:${error.message}"
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(
                manager.place,
                AdType.MAX_REWARDED,
                "load",
                "is load failed: $errorMsg"
            )
        }
        if (isOverTime) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.log(
                    manager.place,
                    AdType.MAX_REWARDED,
                    "load",
                    "index: $index 的广告请求在超时后failed返回"
                )
            }
            return
        }
        manager.timeoutHandler?.removeMessages(manager.timeoutMsg)
        // Moves to the next layer; after the last layer, loadNext reports onLoadFailed.
        manager.loadNext()
    }

    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onRewardedVideoStarted(ad: MaxAd) {}
    override fun onRewardedVideoCompleted(ad: MaxAd) {}
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}

}
