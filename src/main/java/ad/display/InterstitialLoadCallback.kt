/*
 * Handles the result of one AdMob interstitial load request in the chain run by
 * FullScreenAdLoader. The index given at construction is compared with loader.priorIndex to decide
 * whether this request is still the current one. A success is cached under the loader's place in
 * every case. A current success cancels the timeout and calls listener.onLoaded. A current failure
 * cancels the timeout and calls loadNext to try the next entry, while stale outcomes only produce
 * log lines.
 */
package ad.display

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.rating.AdsBootstrap
import ads.AdLogger
import admodel.AdType

class InterstitialLoadCallback(
    val loader: FullScreenAdLoader,
    val index: Int,
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // The request counts as current only while priorIndex still equals the index it was issued
        // with; index 1 against priorIndex 2 takes the logging-only branch.
        val hasTimedOut = loader.priorIndex.get() != index
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(loader.place, AdType.ADMOB_INST, "load", "is load failed")
        }
        if (hasTimedOut) {
            val message = "index: $index " +
                    "的广告请求在超时后failed返回"
            if (AdsBootstrap.debugLogging) {
                AdLogger.log(loader.place, AdType.ADMOB_INST, "load", message)
            }
        } else {
            // Only the current request may advance the chain. Calling loadNext from a stale
            // failure would advance it a second time.
            // Only the current request cancels its timeout; a stale one must not cancel the current request's.
            loader.handler?.removeMessages(loader.timeoutMsg)
            loader.loadNext()
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        val hasTimedOut = loader.priorIndex.get() != index
        val type = AdType.ADMOB_INST
        // The ad is stored even when stale, so an answer that beats nothing still leaves a usable
        // ad in the cache.
        AdCache.getInstance().putCachedAd(
            loader.place,
            CachedAd(
                type,
                interstitialAd,
                loader.place,
            )
        )
        val message = StringBuilder().append("is loaded")
        interstitialAd.responseInfo.mediationAdapterClassName?.let {
            message.append("; adapter name: ").append(it)
        }
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(loader.place, type, "load", message.toString())
        }
        if (hasTimedOut) {
            val messageTimeOut = "index: $index " +
                    "的广告请求在超时后loaded返回，存入缓存，不调用mLoadCallback"
            if (AdsBootstrap.debugLogging) {
                AdLogger.log(loader.place, type, "load", messageTimeOut)
            }
        } else {
            // Removing the timeout first stops the handler from calling loadNext again after this
            // success has been reported.
            loader.handler?.removeMessages(loader.timeoutMsg)
            loader.listener?.onLoaded(null)
        }
    }
}
