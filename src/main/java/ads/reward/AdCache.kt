/*
 * Holds at most one cached rewarded ad per placement in each of two maps, one per ad network,
 * behind a lazily built, synchronized singleton. put files an ad by its type, while get walks the
 * placement's configured type order and returns the first hit without removing it.
 */
package ads.reward

import admodel.AdType
import app.ads.AdConfigParser

class AdCache private constructor() {
    val admobCache = mutableMapOf<String, CachedAd>()
    val maxCache = mutableMapOf<String, CachedAd>()

    /**
     * With both maps filled for a place, the config's type order decides; e.g. [MAX_REWARDED,
     * ADMOB_REWARD] returns the MAX entry.
     */
    operator fun get(place: String): CachedAd? {
        val config = AdConfigParser.parseAdConfig(place)
        for (type in config.getAdTypes()) {
            val cached = when (type) {
                AdType.ADMOB_REWARD -> admobCache[place]
                AdType.MAX_REWARDED -> maxCache[place]
                else -> null
            }
            if (cached != null) return cached
        }
        return null
    }

    fun put(place: String, cached: CachedAd) {
        when (cached.type) {
            AdType.ADMOB_REWARD -> admobCache[place] = cached
            AdType.MAX_REWARDED -> maxCache[place] = cached
            else -> {}
        }
    }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdCache() }
        fun getInstance(): AdCache = lazyInstance.value

        @get:JvmName("instanceOf")
        val instance: AdCache get() = getInstance()
    }
}
