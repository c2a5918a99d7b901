/*
 * Answers three questions used to restrict ads: whether the app is still within a new-user window
 * measured from a stored first-init time, whether enough time has passed since the last
 * interstitial show, and a plain on/off flag. Both time checks read their settings from
 * FensaTixConfig's cached config, loading the local copy first when nothing is cached, and fall
 * back to defaults when the config or key is absent.
 */
package app.priretra

import admodel.AdType
import android.content.Context
import android.util.Log
import ads.init.ContextHolder
import app.rating.AdsBootstrap
import ads.AdLogger
import fensatix.FensaTixConfig

object AdLimiter {
    var adEnabled = true
    private val map: MutableMap<AdType, MutableMap<String, Any>> = LinkedHashMap()
    /**
     * A missing first_init_time reads as 0, so the difference is the whole current epoch time and
     * the check returns false for any realistic window.
     */
    fun isWithinExpireWindow(): Boolean {
        val prefs =
            ContextHolder.instance!!.application.getSharedPreferences("jjjffagName", Context.MODE_PRIVATE)
        val firstInitTime = prefs.getLong("first_init_time", 0L)
        val now = System.currentTimeMillis()
        val diff = now - firstInitTime

        var expire: Int? = null
        // The local config is loaded only when nothing is cached; if it is still null afterwards,
        // the default window applies.
        if (FensaTixConfig.cachedConfig == null) {
            FensaTixConfig.loadLocalConfig()
        }
            val jsonObject = FensaTixConfig.cachedConfig
                if (jsonObject == null) {
                    if (AdsBootstrap.debugLogging) {
                        if (AdsBootstrap.debugLogging) {
                            Log.d("LOLAds-config", "缓存中没有广告配置")
                        }
                    }
                } else {
                    if (jsonObject.has("LOLAds_EXPIRE_HOURS_NEW_USER")) {
                        expire =
                            FensaTixConfig.cachedConfig!!.getInt("LOLAds_EXPIRE_HOURS_NEW_USER")
                    }
                }


        if (AdsBootstrap.debugLogging) {
            val s = "expireHours: $expire"
            if (AdsBootstrap.debugLogging) {
                AdLogger.debug("", s, "LOLAds-config")
            }
        }

        // Hours become milliseconds: with LOLAds_EXPIRE_HOURS_NEW_USER set to 24, expireTime is
        // 86,400,000; without it the window is one hour, 3,600,000.
        var expireTime = 60 * 60 * 1000L // 默认1小时
        if (expire != null) {
            expireTime = 60 * 60 * 1000L * expire
        }

        if (AdsBootstrap.debugLogging) {
            val s = "expireTime: $expireTime"
            if (AdsBootstrap.debugLogging) {
                AdLogger.debug("", s, "LOLAds-config")
            }
        }

        // Inclusive: a difference exactly equal to the window still counts as inside.
        return diff <= expireTime
    }


    /**
     * Epoch milliseconds of the last interstitial show, compared in isInstShowIntervalPassed;
     * while null that check passes.
     */
    var lastInstShowTime: Long? = null


    fun isInstShowIntervalPassed(): Boolean {
        // The config key is the product key format filled in with "inst_show_interval", so it
        // carries the product's prefix.
        val key = String.format(ProductTags.productTag, "inst_show_interval")
        var instShowInterval:Long? =null
        if (FensaTixConfig.cachedConfig == null) {
            FensaTixConfig.loadLocalConfig()
        }
        val jsonObject = FensaTixConfig.cachedConfig
        if (jsonObject == null) {
            if (AdsBootstrap.debugLogging) {
                if (AdsBootstrap.debugLogging) {
                    Log.d("LOLAds-config", "缓存中没有广告配置")
                }
            }
        } else {
            if (jsonObject.has(key)) {
                instShowInterval = FensaTixConfig.cachedConfig!!.getLong(key)
            }
        }

        if (AdsBootstrap.debugLogging) {
            val s = "inst show interval: $instShowInterval"
            if (AdsBootstrap.debugLogging) {
                AdLogger.debug("", s, "LOLAds-limit")
            }
        }


        // No configured interval or no recorded show means no restriction.
        if (instShowInterval == null) return true
        if (lastInstShowTime == null) return true

        val now = System.currentTimeMillis()
        // The interval is compared with a millisecond difference, so the config value is read as
        // milliseconds; a gap exactly equal to the interval does not pass yet.
        val instShowOutOf = (now - lastInstShowTime!!) > instShowInterval

        if (AdsBootstrap.debugLogging) {
            val s = "inst show outOf: $instShowOutOf"
            if (AdsBootstrap.debugLogging) {
                AdLogger.debug("", s, "LOLAds-limit")
            }
        }

        return instShowOutOf
    }

    fun isAdEnabled(): Boolean {
        if (AdsBootstrap.debugLogging) {
            val s = "get ad_enable: $adEnabled"
            if (AdsBootstrap.debugLogging) {
                AdLogger.debug("", s, "LOLAds-limit")
            }
        }
        return adEnabled
    }
}
