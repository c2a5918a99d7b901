/*
 * Keeps the ad configuration as one cached JSON object. getAdConfig fills the cache lazily through
 * loadLocalConfig, which reads a stored preference string, falls back to a bundled asset, and
 * parses through cacheConfig; ad types are then looked up as top-level keys. As a feature-check
 * callback, onCompleted first installs a crash handler under CrashHandler.lock. When the crash
 * shield is on, it then posts each valid stored crash report in one batch, each with a
 * CrashUploadCallback that deletes the file once the upload is confirmed.
 */
package fensatix

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.rating.AdsBootstrap
import ads.AdLogger
import ads.init.ContextHolder
import com.facebook.internal.FeatureManager
import com.facebook.internal.b0_2
import com.facebook.internal.e0_2
import crashreport.CrashHandler
import errorreport.ErrorReportState
import threadcheck.ThreadChecker
import org.json.JSONException
import org.json.JSONObject
import sdk.FacebookSdk
import sdk.GraphRequest
import sdk.LogBatch
import sdk.LogBatchTask
import sdk.SdkState
import java.io.File

object FensaTixConfig : FeatureManager.Callback {

    private const val TAG = "LOLAds-config"
    private const val DEFAULT_CONFIG_ASSET = "default_ad_config.json"

    /**
     * Null until a load or a cacheConfig call succeeds; a failed parse keeps the earlier value.
     */
    @JvmField
    var cachedConfig: JSONObject? = null

    /**
     * Returns the top-level object under adType, or null when nothing could be loaded or the key
     * is absent. A key whose value is not an object makes getJSONObject throw.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun getAdConfig(adType: String): JSONObject? {
        // Each call made while the cache is empty retries the load.
        if (cachedConfig == null) {
            loadLocalConfig()
        }

        if (cachedConfig == null) {
            if (AdsBootstrap.debugLogging) {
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

    /**
     * Needs ContextHolder.instance to be set, since the !! throws otherwise. When both sources are
     * empty, the cache is left as it was.
     */
    @JvmStatic
    fun loadLocalConfig() {
        if (AdsBootstrap.debugLogging) {
            Log.d(TAG, "将本地广告配置导入到缓存中...")
        }
        val prefs =
            ContextHolder.instance!!.application.getSharedPreferences("jjjffagName", Context.MODE_PRIVATE)
        var configJson = prefs.getString("lol_ad_config_data", "")
        // With no remote value stored yet, the config shipped in the app's assets is used.
        if (TextUtils.isEmpty(configJson)) {
            // Any read failure, such as a missing asset, becomes an empty string, so the check
            // below ends the load.
            configJson = try {
                ContextHolder.instance!!.application.assets.open(DEFAULT_CONFIG_ASSET).bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                ""
            }
        }
        if (TextUtils.isEmpty(configJson)) {
            if (AdsBootstrap.debugLogging) {
                Log.d(TAG, "导入失败，本地没有广告配置数据!")
            }
            return
        }

        // Malformed JSON is caught inside cacheConfig, so this method does not throw on it.
        cacheConfig(configJson!!)

        if (AdsBootstrap.debugLogging) {
            Log.d(TAG, "已将本地广告配置导入缓存!")
        }
    }


    /**
     * On a parse error the old cache stays, and the error is logged only in debug mode.
     */
    @JvmStatic
    fun cacheConfig(config: String) {
        try {
            cachedConfig = JSONObject(config)
        } catch (e: Exception) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.debug("", "error: " + e.message, TAG)
            }
        }
    }

    /**
     * Does nothing when disabled. When enabled, the crash-shield steps run only if that feature is
     * also on.
     */
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            // install the crash handler once, keeping the previous default handler
            synchronized(CrashHandler.lock) {
                val loggingBehaviors = FacebookSdk.loggingBehaviors
                if (SdkState.isInitialized()) {
                    // This runs before the install check, so pending reports are sent even when a
                    // handler already exists.
                    CrashHandler.sendExceptionReports()
                }
                if (CrashHandler.instance != null) {
                    Log.w(CrashHandler.TAG, "Already enabled!")
                } else {
                    val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                    val crashHandler = CrashHandler(defaultHandler)
                    CrashHandler.instance = crashHandler
                    Thread.setDefaultUncaughtExceptionHandler(crashHandler)
                }
            }
            if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                CrashShieldState.enabled = true
                // Without an initialized SDK, or when b0_2.x() is true, report files are left on
                // disk and can be picked up by a later call.
                if (SdkState.isInitialized() && !b0_2.x()) {
                    // look for previously cached crash reports and send them to the server
                    val reports = ArrayList<GraphRequest>()
                    // A missing directory or a failed listing gives null, which is mapped to an
                    // empty array so the loop does nothing.
                    val reportFiles = InstrumentUtility.crashReportDirectory()?.listFiles(
                        CrashReportFileFilter.INSTANCE
                    ) ?: arrayOf<File>()
                    for (reportFile in reportFiles) {
                        val crashReport = CrashReport(reportFile)
                        // Invalid reports are skipped, not deleted.
                        if (crashReport.isValid()) {
                            val params = JSONObject()
                            try {
                                // A JSONException here drops only this report; the remaining ones
                                // are still sent.
                                params.put(
                                    "crash_shield",
                                    crashReport.toString()
                                )
                                // The graph path is the SDK version string with /instruments
                                // appended.
                                val postRequest = GraphRequest.newPostRequest(
                                    null,
                                    String.format(
                                        "%s/instruments",
                                        FacebookSdk.getSdkVersion()
                                    ),
                                    params,
                                    CrashUploadCallback(
                                        crashReport
                                    )
                                )
                                reports.add(postRequest)
                            } catch (e: JSONException) {
                                // no op
                            }
                        }
                    }
                    // All requests go in one batch on the SDK executor, and each response reaches
                    // its own report's callback.
                    if (reports.isNotEmpty()) {
                        val batch = LogBatch(reports)
                        e0_2.d(batch)
                        LogBatchTask(batch).executeOnExecutor(FacebookSdk.getExecutor())
                    }
                }
                // Set whenever the crash shield is on, even when the SDK is not initialized and no
                // upload ran.
                ErrorReportState.enabled = true
            }
            if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                val threadCheckState = ThreadChecker.state
            }
        }
    }

}
