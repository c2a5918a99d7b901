/*
 * RemoteConfigViewModel keeps the Firebase Remote Config and the application for the fetch cycle.
 * fetch starts fetchAndActivate and hands completion to a RemoteConfigFetchListener built on this
 * object. The main-looper handler calls fetch again for message what = 1. setAdKey saves a
 * non-empty config string and passes it to FensaTixConfig.
 */
package remoteconfig

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import ads.PrefsStore
import ads.init.ContextHolder
import app.remoteconfig.RemoteConfigFetchListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fensatix.FensaTixConfig

/**
 * Holds the remote config for RemoteConfigFetchListener: message 1 on handler fetches and
 * activates again, and setAdKey stores the remote ad config.
 */
class RemoteConfigViewModel private constructor() {
    @JvmField
    var application: Application? = null

    @JvmField
    var remoteConfig: FirebaseRemoteConfig? = null

    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Any other what value is ignored.
            if (msg.what == 1) fetch()
        }
    }

    /** Fetches and activates; the listener copies the values and schedules the next fetch. */
    fun fetch() {
        try {
            // This does nothing while remoteConfig is null. Exceptions from starting the fetch are
            // swallowed, so the caller never sees them.
            remoteConfig?.fetchAndActivate()?.addOnCompleteListener(RemoteConfigFetchListener(this))
        } catch (e: Exception) {
        }
    }

    companion object {
        @JvmStatic
        val instance: RemoteConfigViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RemoteConfigViewModel() }

        /**
         * Stores the remote ad config (key_ad_49) in prefs "jjjffagName" / "lol_ad_config_data"
         * and puts it in the cache. An empty value keeps the config in use.
         */
        @JvmStatic
        fun setAdKey(config: String?) {
            if (TextUtils.isEmpty(config)) return
            // When no application is set, this uses ContextHolder's. With neither, nothing is
            // saved or cached.
            val context = instance.application ?: ContextHolder.instance?.application ?: return
            // The !! cannot throw here, because isEmpty already returned false and so ruled out
            // null.
            PrefsStore.saveString(context, config!!, "lol_ad_config_data")
            FensaTixConfig.cacheConfig(config)
        }
    }
}
