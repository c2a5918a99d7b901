package ad.display

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import app.rating.AdsBootstrap
import ads.AdLogger
import admodel.AdType

/**
 * MAX listener for one chain position. MaxAd carries no interstitial object, so the loaded ad is
 * read from loader.maxInterstitial.
 */
class MaxInterstitialLoadListener(
    val loader: FullScreenAdLoader,
    val index: Int,
) : MaxAdListener {
    // The ad this listener was set on; the loader's field moves on with the next request.
    private val ad = loader.maxInterstitial
    override fun onAdLoaded(ad: MaxAd) {
        // A stale callback is one whose index no longer equals priorIndex, because of a timeout or
        // a poll reset to -1.
        val hasTimedOut = loader.priorIndex.get() != index
        val type = AdType.MAX_INST
        AdCache.getInstance().putCachedAd(
            loader.place,
            CachedAd(
                type,
                this.ad!!,
                loader.place,
            )
        )
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(loader.place, type, "load", "is loaded")
        }
        if (hasTimedOut) {
            val message = "index: $index " +
                    "的广告请求在超时后loaded返回，存入缓存，不调用mLoadCallback"
            if (AdsBootstrap.debugLogging) AdLogger.log(loader.place, type, "load", message)
        } else {
            // Only the current request reports success. A stale load stays in the cache.
            loader.handler?.removeMessages(loader.timeoutMsg)
            loader.listener?.onLoaded(null)
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val hasTimedOut = loader.priorIndex.get() != index
        val message = "code:${error.code};msg:${error.message}"
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(loader.place, AdType.MAX_INST, "load", "is load failed: $message")
        }
        if (hasTimedOut) {
            val messageTimedOut = "index: $index " +
                    "的广告请求在超时后failed返回"
            if (AdsBootstrap.debugLogging) AdLogger.log(loader.place, AdType.MAX_INST, "load", messageTimedOut)
        } else {
            // Only the current request moves to the next entry, so the chain is not advanced
            // twice.
            // Only the current request cancels its timeout; a stale one must not cancel the current request's.
            loader.handler?.removeMessages(loader.timeoutMsg)
            loader.loadNext()
        }
    }

    /**
     * Display events are not used while loading.
     */
    override fun onAdDisplayed(ad: MaxAd) = Unit
    override fun onAdHidden(ad: MaxAd) = Unit
    override fun onAdClicked(ad: MaxAd) = Unit
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
}
