/*
 * Counts ad shows per day in shared preferences, once per ad type overall and once per ad type and
 * placement, each count paired with the timestamp of its latest show. A count is valid only while
 * its timestamp falls on today, so counters reset lazily: readers return 0 and recordShow restarts
 * at 1 once the day has changed. isLimitReached compares both counts against limits from the
 * AD_SHOW_LIMIT config and from the placement's parsed AdConfig.
 */
package app.priretra

import admodel.AdType
import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import ads.PrefsStore
import ads.init.ContextHolder
import app.ads.AdConfigParser
import app.rating.AdsBootstrap
import ads.AdLogger

object ShowCounter {

    /**
     * Returns 0 without reading the counter when the type's last show was not today, so a count
     * left from an earlier day is never reported.
     */
    @JvmStatic
    fun getShowCount(adType: AdType): Int {
        val isNotToday = isNotToday(adType)
        if (isNotToday) {
            return 0
        }
        val key = globalLimitKey(adType)
        return ContextHolder.instance!!.application
            .getSharedPreferences("jjjffagName", Context.MODE_PRIVATE)
            .getInt(key, 0)
    }

    /**
     * A missing timestamp reads as 0, which DateUtils.isToday rejects, so a type never shown
     * counts as not today.
     */
    @JvmStatic
    fun isNotToday(adType: AdType): Boolean {
        // Must match the key recordShow writes: "k_gl_time" followed by the type's string form.
        var todayKey = "k_gl_time" + adType
        val globalLimitDate = ContextHolder.instance!!.application
            .getSharedPreferences("jjjffagName", Context.MODE_PRIVATE)
            .getLong(todayKey, 0L)
        return !DateUtils.isToday(globalLimitDate)
    }

    @JvmStatic
    fun isNotTodayForPlace(adType: AdType, place: String): Boolean {
        // Must match recordShow's place key: "k_time", then the place, then the type's string
        // form.
        var todayKey = "k_time" + place + adType
        val placeLatestTime = ContextHolder.instance!!.application
            .getSharedPreferences("jjjffagName", Context.MODE_PRIVATE)
            .getLong(todayKey, 0)
        return !DateUtils.isToday(placeLatestTime)
    }

    @JvmStatic
    fun getPlaceShowCount(adType: AdType, adPlace: String): Int {
        val isNotToday = isNotTodayForPlace(adType, adPlace)
        if (isNotToday) {
            return 0
        }
        return ContextHolder.instance!!.application
            .getSharedPreferences("jjjffagName", Context.MODE_PRIVATE)
            .getInt(placeLimitKey(adType, adPlace), 0)
    }

    @JvmStatic
    fun globalLimitKey(adType: AdType): String {
        return "k_gl_limit$adType"
    }

    /**
     * Places the place name before the type, so a place "home" gives "k_limithome" followed by the
     * type's string form.
     */
    @JvmStatic
    fun placeLimitKey(adType: AdType, place: String): String {
        return "k_limit$place$adType"
    }

    /**
     * Updates the place counter, then the global one; each resets to 1 when its timestamp is not
     * today, otherwise increments, and only then is its timestamp set to now. Checking the day
     * before rewriting the timestamp matters: with 5 shows yesterday, today's first show stores 1,
     * not 6.
     */
    @JvmStatic
    fun recordShow(adType: AdType, adPlace: String) {
        if (isNotTodayForPlace(adType, adPlace)) {
            PrefsStore.saveInt(ContextHolder.instance!!.application, 1, placeLimitKey(adType, adPlace))
        } else {
            val placeLimitKey = placeLimitKey(adType, adPlace)
            val placeLimitCount = ContextHolder.instance!!.application.getSharedPreferences("jjjffagName", Context.MODE_PRIVATE)
                .getInt(placeLimitKey, 0)
            PrefsStore.saveInt(ContextHolder.instance!!.application, placeLimitCount + 1, placeLimitKey)
        }
        val todayKey = "k_time$adPlace$adType"
        PrefsStore.saveLong(System.currentTimeMillis(), ContextHolder.instance!!.application, todayKey)

        if (isNotToday(adType)) {
            PrefsStore.saveInt(ContextHolder.instance!!.application, 1, globalLimitKey(adType))
        } else {
            val globalLimitKey = globalLimitKey(adType)
            val globalLimitCount = ContextHolder.instance!!.application.getSharedPreferences("jjjffagName", Context.MODE_PRIVATE)
                .getInt(globalLimitKey, 0)
            PrefsStore.saveInt(ContextHolder.instance!!.application, globalLimitCount + 1, globalLimitKey)
        }
        val globalLimitTimeKey = "k_gl_time$adType"
        PrefsStore.saveLong(System.currentTimeMillis(), ContextHolder.instance!!.application, globalLimitTimeKey)

        if (AdsBootstrap.debugLogging) {
            val message = "onAdShow: $adPlace, $adType, ${getPlaceShowCount(adType, adPlace)}, ${getShowCount(adType)}"
            AdLogger.debug("", message, "LOLAds-limit")
        }
    }

    /**
     * Checks the global daily limit first, then the placement limit; reaching either returns true,
     * and each defaults to 10000 when not configured.
     */
    @JvmStatic
    fun isLimitReached(adType: AdType, adPlace: String): Boolean {
        var defaultLimit: Int = 10000
        // when the AD_SHOW_LIMIT config is missing, the limit is not logged
        var limitConfigMissing = false
        // Any exception while reading AD_SHOW_LIMIT is dropped, leaving the default of 10000 in
        // place.
        try {
            if (fensatix.FensaTixConfig.getAdConfig("AD_SHOW_LIMIT") == null) {
                if (AdsBootstrap.debugLogging) {
                    Log.d("LOLAds-config", "AD_SHOW_LIMIT value is null")
                }
                limitConfigMissing = true
            }else{
                val limitConfig = fensatix.FensaTixConfig.getAdConfig("AD_SHOW_LIMIT")!!
                if (AdsBootstrap.debugLogging) {
                    Log.d("LOLAds-config", "AD_SHOW_LIMIT value: " + limitConfig)
                }
                // Limits in AD_SHOW_LIMIT are keyed by the type's label.
                if(limitConfig.has(adType.label)){
                    defaultLimit = limitConfig.getInt(adType.label)
                }
            }
        } catch (e: Exception) {
            // ignore
        }
        if (!limitConfigMissing && AdsBootstrap.debugLogging) {
            AdLogger.debug("", "limit: $defaultLimit, adtype: $adType", "LOLAds-config")
        }

        val count = getShowCount(adType)

        // Reached means count >= limit: with a limit of 3, after the third show today the next
        // check returns true.
        if (count >= defaultLimit) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.debug("", "overGlobal: $adType, count: $count, limit: $defaultLimit", "LOLAds-limit")
            }
            return true
        }

        var limit = 10000
        // Per-placement limits come from that placement's parsed showLimits, keyed by AdType.
        val adConfig = AdConfigParser.parseAdConfig(adPlace)
        if (adConfig.showLimits.containsKey(adType)) {
            limit = adConfig.showLimits[adType]!!
        }

        val realCount = getPlaceShowCount(adType, adPlace)

        if (realCount >= limit) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.debug("", "overLimit: $adPlace, $adType, count: $realCount, limit: $limit", "LOLAds-limit")
            }
            return true
        }

        return false
    }


}
