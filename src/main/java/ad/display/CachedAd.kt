/*
 * Wraps one loaded SDK ad object with its type, placement and load time, and decides whether it
 * can still be shown. isValid combines an age check (one hour for interstitials, four hours for
 * app-open ads) with a type-specific readiness check that casts ad to the SDK class matching type.
 */
package ad.display

import admodel.AdType
import admodel.AdType.ADMOB_INST
import admodel.AdType.ADMOB_OPEN
import admodel.AdType.MAX_INST
import admodel.AdType.MAX_OPEN
import app.rating.AdsBootstrap
import ads.AdLogger
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd

internal class CachedAd(@JvmField val type: AdType, val ad: Any, val place: String) {

    val instMaxAge = 3_600_000L        // 1 小时
    val openMaxAge = 4 * 3_600_000L    // 4 小时
    /**
     * Set at construction, and both isValid and AdShowController measure age from it, so resetting
     * it restarts the age limits.
     */
    var loadTime = System.currentTimeMillis()

    fun isValid(): Boolean {
        // The age must be strictly under the limit. An interstitial loaded 90 minutes ago has an
        // age of 5,400,000 ms, which is not under 3,600,000, so it is invalid, while an open ad of
        // the same age stays valid until 14,400,000 ms.
        val notExpire =
            if (type == ADMOB_OPEN || type == MAX_OPEN) {
                System.currentTimeMillis() - loadTime < openMaxAge

            } else {
                System.currentTimeMillis() - loadTime < instMaxAge
            }

        if (type == ADMOB_INST) {
            var id = ""
            // For AdMob, readiness means the cast and the adUnitId read both succeed, and any
            // exception, including a type mismatch, counts as not loaded.
            val isLoaded = try {
                id = (ad as InterstitialAd).adUnitId
                true
            } catch (e: Exception) {
                false
            }
            if (AdsBootstrap.debugLogging) {
                AdLogger.logType(
                    type,
                    "cache",
                    "isValid: isLoaded = $isLoaded, notExpire = $notExpire, id = $id"
                )
            }
            return isLoaded && notExpire
        }

        if (type == MAX_INST) {
            // MAX types rely on the SDK's isReady flag instead of a try block.
            val maxAd = ad as MaxInterstitialAd
            val isReady = maxAd.isReady
            val id: String = maxAd.adUnitId
            if (AdsBootstrap.debugLogging) {
                AdLogger.logType(
                    type,
                    "cache",
                    "isValid: isReady = $isReady, notExpire = $notExpire, id = $id"
                )
            }
            return isReady && notExpire
        }

        if (type == ADMOB_OPEN) {
            var id = ""
            val isLoaded = try {
                id = (ad as AppOpenAd).adUnitId
                true
            } catch (e: Exception) {
                false
            }
            if (AdsBootstrap.debugLogging) {
                AdLogger.logType(
                    type,
                    "cache",
                    "isValid: isLoaded = $isLoaded, notExpire = $notExpire, id = $id"
                )
            }
            return isLoaded && notExpire
        }
        if (type == MAX_OPEN) {
            val maxAd = ad as MaxAppOpenAd
            val isLoaded = maxAd.isReady
            val id: String = maxAd.adUnitId
            if (AdsBootstrap.debugLogging) {
                AdLogger.logType(
                    type,
                    "cache",
                    "isValid: isReady = $isLoaded, notExpire = $notExpire, id = $id"
                )
            }
            return isLoaded && notExpire

        }

        // Any other AdType is never valid.
        return false
    }

}
