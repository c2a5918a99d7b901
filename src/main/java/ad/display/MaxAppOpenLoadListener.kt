package ad.display

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import app.rating.AdsBootstrap
import ads.AdLogger
import admodel.AdType

/**
 * MAX listener for app-open loads. The cached object comes from loader.maxAppOpen, not from the
 * MaxAd argument.
 */
class MaxAppOpenLoadListener(
    val loader: FullScreenAdLoader,
    val index: Int,
) : MaxAdListener {
    // The ad this listener was set on; the loader's field moves on with the next request.
    private val ad = loader.maxAppOpen
    override fun onAdLoaded(ad: MaxAd) {
        // A mismatch with priorIndex means a timeout or poll cycle has already moved on.
        val hasTimedOut = loader.priorIndex.get() != index
        val type = AdType.MAX_OPEN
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
            // Success is reported only for the current request.
            loader.handler?.removeMessages(loader.timeoutMsg)
            loader.listener?.onLoaded(null)
        }
    }

    override fun onAdDisplayed(ad: MaxAd) = Unit
    override fun onAdHidden(ad: MaxAd) = Unit
    override fun onAdClicked(ad: MaxAd) = Unit
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val hasTimedOut = loader.priorIndex.get() != index
        val message = "code:${error.code};msg:${error.message}"
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(loader.place, AdType.MAX_OPEN, "load", "is load failed: $message")
        }
        if (hasTimedOut) {
            val messageTimedOut = "index: $index " +
                    "的广告请求在超时后failed返回"
            if (AdsBootstrap.debugLogging) AdLogger.log(loader.place, AdType.MAX_OPEN, "load", messageTimedOut)
        } else {
            // A stale failure only logs. Calling loadNext here would advance the chain a second
            // time.
            // Only the current request cancels its timeout; a stale one must not cancel the current request's.
            loader.handler?.removeMessages(loader.timeoutMsg)
            loader.loadNext()
        }
    }
}
