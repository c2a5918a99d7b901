/*
 * Wraps a loaded rewarded ad with its network type and placement, and decides whether it can still
 * be shown: it must be under an hour old, counted from loadTime, and pass its network's readiness
 * test.
 */
package ads.reward

import ads.AdLogger
import admodel.AdType
import app.rating.AdsBootstrap
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.rewarded.RewardedAd

class CachedAd(@JvmField val type: AdType, val ad: Any, val place: String) {
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    val expireMillis = 60 * 60 * 1000L
    var loadTime = System.currentTimeMillis()

    fun isValid(): Boolean {
        if (ad == null) return false
        val notExpire = System.currentTimeMillis() - loadTime < expireMillis
        if (type == AdType.ADMOB_REWARD) {
            var isLoaded = false
            // For AdMob, the ad counts as loaded when the cast and the adUnitId read succeed; any
            // exception leaves isLoaded false and logs an empty id.
            val unitId = try {
                val id: String = (ad as RewardedAd).adUnitId
                isLoaded = true
                id
            } catch (e: Exception) { "" }
            if (AdsBootstrap.debugLogging) AdLogger.logAd(type, "cache", "isValid: isLoaded = $isLoaded, notExpire = $notExpire, id = $unitId")
            return isLoaded && notExpire
        }
        if (type == AdType.MAX_REWARDED) {
            val maxAd = ad as MaxRewardedAd
            val unitId: String = maxAd.adUnitId
            val isLoaded = maxAd.isReady
            if (AdsBootstrap.debugLogging) AdLogger.logAd(type, "cache", "isValid: isReady = $isLoaded, notExpire = $notExpire, id = $unitId")
            return isLoaded && notExpire
        }
        // Any other type is never valid.
        return false
    }
}
