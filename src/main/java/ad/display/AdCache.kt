/*
 * Holds loaded full-screen ads in four maps, one per ad type (AdMob and MAX, interstitial and
 * app-open), each keyed by placement name, so a place keeps at most one ad per type. putCachedAd
 * files an ad under its own type, and getCachedAd walks the place's configured type order and
 * returns the first hit without removing it. AdShowController takes ads out of these same maps
 * when it shows one. A single shared instance is reached through getInstance.
 */
package ad.display

import admodel.AdType.ADMOB_INST
import admodel.AdType.ADMOB_OPEN
import admodel.AdType.MAX_INST
import admodel.AdType.MAX_OPEN
import app.ads.AdConfigParser
import placement.AdPlaces

internal class AdCache {
    val admobInterstitials = LinkedHashMap<String, CachedAd>()
    val maxInterstitials = LinkedHashMap<String, CachedAd>()
    val admobOpens = LinkedHashMap<String, CachedAd>()
    val maxOpens = LinkedHashMap<String, CachedAd>()

    /**
     * Only looks, nothing is removed, and the first hit in the place's configured type order wins.
     * For example, order [MAX_INST, ADMOB_INST] with only an AdMob entry returns the AdMob ad
     * after the MAX miss, and the result is null if every type misses.
     */
    fun getCachedAd(place: String, shouldCheckDefaultPlace: Boolean): CachedAd? {
        var cachedAd: CachedAd? = null
        val adList = AdConfigParser.parseAdConfig(place).getAdTypes()

        loop@ for (adType in adList) {

            when (adType) {
                ADMOB_INST -> {
                    // ADMOB 插屏
                    cachedAd = admobInterstitials.get(place)
                    // When shouldCheckDefaultPlace is true, an interstitial miss falls back to
                    // DEFAULT_PLACE. Open ads never fall back.
                    if (shouldCheckDefaultPlace && cachedAd == null) {
                        cachedAd = admobInterstitials.get(AdPlaces.DEFAULT_PLACE)
                    }

                }

                MAX_INST -> {
                    // MAX 插屏
                    cachedAd = maxInterstitials.get(place)
                    if (shouldCheckDefaultPlace && cachedAd == null) {
                        cachedAd = maxInterstitials.get(AdPlaces.DEFAULT_PLACE)
                    }

                }

                ADMOB_OPEN -> {
                    // ADMOB 开屏
                    cachedAd = admobOpens.get(place)
                }

                MAX_OPEN -> {
                    // MAX 开屏
                    cachedAd = maxOpens.get(place)
                }

                else -> {}
            }
            if (cachedAd != null) {
                break@loop
            }
        }

        return cachedAd
    }


    /**
     * A second put for the same place and type replaces the earlier ad, and types outside the four
     * handled ones are dropped without notice.
     */
    fun putCachedAd(
        place: String,
        cachedAd: CachedAd
    ) {
        when (cachedAd.type) {
            ADMOB_OPEN -> {
                admobOpens.put(place, cachedAd)
            }

            ADMOB_INST -> {
                admobInterstitials.put(place, cachedAd)
            }

            MAX_INST -> {
                maxInterstitials.put(place, cachedAd)
            }

            MAX_OPEN -> {
                maxOpens.put(place, cachedAd)
            }

            else -> {}
        }
    }

    companion object {

        private val lazyInstance: Lazy<AdCache> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdCache() }

        fun getInstance(): AdCache {
            return lazyInstance.value
        }
    }
}
