/*
 * Receives the result of one AdMob rewarded load started by RewardedAdManager.loadNext, tagged
 * with the index that attempt had in the manager's priority list. Comparing that index with the
 * manager's current priorIndex separates a live answer from one that arrives after the manager has
 * moved on. A live success cancels the pending timeout message and reports onLoaded. A live
 * failure cancels it and asks the manager for the next layer.
 */
package ads.reward

import app.rating.AdsBootstrap
import ads.AdLogger
import admodel.AdType
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdMobLoadCallback(val manager: RewardedAdManager,
                        val index: Int
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        // The result is stale once a timeout or failure has advanced priorIndex. For example,
        // request 0 times out, loadNext sets priorIndex to 1, and a later callback here with index
        // 0 is stale.
        val isOverTime = manager.priorIndex.get() != index
        val type = AdType.ADMOB_REWARD
        val cachedAd = CachedAd(type, ad, manager.place)
        // The ad is cached before the stale check, so even a late ad fills the place's cache and a
        // later needLoad sees it.
        AdCache.instance.put(manager.place, cachedAd)

        var loadMessage = "is loaded"
        val adapterClassName = ad.responseInfo.mediationAdapterClassName
        if (adapterClassName != null) {
            loadMessage += "; adapter name: $adapterClassName"
        }
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(manager.place, type, "load", loadMessage)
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

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val isOverTime = manager.priorIndex.get() != index
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(
                manager.place,
                AdType.ADMOB_REWARD,
                "load",
                "is load failed"
            )
        }
        if (isOverTime) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.log(
                    manager.place,
                    AdType.ADMOB_REWARD,
                    "load",
                    "index: $index 的广告请求在超时后failed返回"
                )
            }
            return
        }
        manager.timeoutHandler?.removeMessages(manager.timeoutMsg)
        manager.loadNext()
    }
}
