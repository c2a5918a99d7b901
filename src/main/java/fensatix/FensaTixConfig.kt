package fensatix

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.rating.AdsBootstrap
import ads.AdLogger
import ads.init.ContextHolder
import org.json.JSONException
import org.json.JSONObject

object FensaTixConfig {

    private const val TAG = "LOLAds-config"
    private const val DEFAULT_CONFIG_ASSET = "default_ad_config.json"

    @JvmField
    var cachedConfig: JSONObject? = null

    /**
     * Loads the stored config on first use. Returns null when nothing is stored or adType is
     * absent. Throws JSONException when the entry under adType is not an object.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun getAdConfig(adType: String): JSONObject? {
        if (cachedConfig == null) {
            loadLocalConfig()
        }

        if (cachedConfig == null) {
            if (AdsBootstrap.debugLogging && AdsBootstrap.debugLogging) {
                Log.d(TAG, "缓存中没有广告配置")
            }
            return null
        }
        if (cachedConfig!!.has(adType)) {
            return cachedConfig!!.getJSONObject(adType)
        } else {
            return null
        }
    }

    @JvmStatic
    fun loadLocalConfig() {
        if (AdsBootstrap.debugLogging && AdsBootstrap.debugLogging) {
            Log.d(TAG, "将本地广告配置导入到缓存中...")
        }
        // ContextHolder.instance must be set before this runs, or the !! throws.
        val sp =
            ContextHolder.instance!!.application.getSharedPreferences("jjjffagName", Context.MODE_PRIVATE)
        var configJson = sp.getString("lol_ad_config_data", "")
        // With no remote value stored yet, the config shipped in the app's assets is used.
        if (TextUtils.isEmpty(configJson)) {
            configJson = try {
                ContextHolder.instance!!.application.assets.open(DEFAULT_CONFIG_ASSET).bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                ""
            }
        }
        // A missing or empty stored string leaves cachedConfig unchanged, so callers keep getting
        // null until a config is cached.
        if (TextUtils.isEmpty(configJson)) {
            if (AdsBootstrap.debugLogging && AdsBootstrap.debugLogging) {
                Log.d(TAG, "导入失败，本地没有广告配置数据!")
            }
            return
        }

        cacheConfig(configJson!!)

        if (AdsBootstrap.debugLogging && AdsBootstrap.debugLogging) {
            Log.d(TAG, "已将本地广告配置导入缓存!")
        }
    }


    /**
     * Replaces the in-memory cache only. On a parse failure the previous cachedConfig is kept and
     * the error is only logged when debug logging is on.
     */
    @JvmStatic
    fun cacheConfig(config: String) {
        try {
            cachedConfig = JSONObject(config)
        } catch (e: Exception) {
            if (AdsBootstrap.debugLogging) {
                val msg = "error: " + e.message
                if (AdsBootstrap.debugLogging) {
                    AdLogger.debug("", msg, TAG)
                }
            }
        }
    }
}
