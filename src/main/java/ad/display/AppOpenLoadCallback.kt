/*
 * Handles the result of one AdMob app-open load request in the chain run by FullScreenAdLoader.
 * Each callback keeps the index it was issued with and compares it with loader.priorIndex to tell
 * a current request from one already overtaken. A loaded ad is always cached under the loader's
 * place. Only a current result cancels the pending timeout message and then either notifies the
 * listener on success or calls loadNext on failure. Results that arrive too late are only logged.
 */
package ad.display

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import app.rating.AdsBootstrap
import ads.AdLogger
import admodel.AdType

class AppOpenLoadCallback(
    val loader: FullScreenAdLoader,
    val index: Int
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // The result is stale when priorIndex has moved since issue; for example, index 2 against
        // a priorIndex of 3 gives true.
        val hasTimedOut = loader.priorIndex.get() != index
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(loader.place, AdType.ADMOB_OPEN, "load", "is load failed")
        }
        if (hasTimedOut) {
            val message = "index: $index " +
                    "的广告请求在超时后failed返回"
            if (AdsBootstrap.debugLogging) {
                AdLogger.log(loader.place, AdType.ADMOB_OPEN, "load", message)
            }
        } else {
            // A stale failure is only logged. The chain was already advanced when this request
            // timed out.
            // Only the current request cancels its timeout; a stale one must not cancel the current request's.
            loader.handler?.removeMessages(loader.timeoutMsg)
            loader.loadNext()
        }
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        val hasTimedOut = loader.priorIndex.get() != index
        val type = AdType.ADMOB_OPEN
        // Caching happens before the staleness check, so a late success still reaches AdCache even
        // though the listener is not told.
        AdCache.getInstance().putCachedAd(
            loader.place,
            CachedAd(
                type,
                appOpenAd,
                loader.place,
            )
        )
        val message = StringBuilder().append("is loaded")
        // The adapter class name may be null, so it is appended only when present.
        appOpenAd.responseInfo.mediationAdapterClassName?.let {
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
            loader.handler?.removeMessages(loader.timeoutMsg)
            // The listener gets null rather than the ad; the ad itself is reached through AdCache.
            loader.listener?.onLoaded(null)
        }
    }
}
