/*
 * Answers whether a place could show an ad now without taking it from the cache. A cached ad must
 * exist (default-place fallback is optional for interstitials) and pass CachedAd.isValid, and the
 * place's show interval must either be disabled or have passed.
 */
package ad.display

import android.util.Log
import app.priretra.AdLimiter
import app.ads.AdConfigParser
import app.rating.AdsBootstrap

internal object AdShowChecker {

    fun canShow(
        place: String,
        shouldCheckDefaultPlace: Boolean
    ) : Boolean {
        val cachedAd = AdCache.getInstance().getCachedAd(place, shouldCheckDefaultPlace) ?: return false
        val isCachedAdValid = cachedAd.isValid()
        val outOfInstInterval = !(AdConfigParser.parseAdConfig(place).showIntervalEnabled
                && !AdLimiter.isInstShowIntervalPassed())
        if (AdsBootstrap.debugLogging) {
            Log.d("LOLAds-inst", "$place canShow isValid: $isCachedAdValid; outInstInterval: $outOfInstInterval")
        }
        return isCachedAdValid && outOfInstInterval
    }
}
