// Stand-in for the Facebook SDK's activity-lifecycle session state (not served): only the members
// CacheInitTask and SessionUpdateTask use; nothing is stored or logged.
package app.session2

import android.content.Context

object SessionState {
    const val TAG = "ActivityLifecycleTracker"
    @JvmStatic var cache: AdCache? = null
    @JvmStatic var sessionKey: String? = null
    @JvmStatic val instance: SessionState get() = this
}

class AdCache(var startMs: Long?, var lastUpdateMs: Long?) {
    var count = 0

    fun flush() {}

    companion object {
        @JvmStatic
        fun create(): AdCache? = null
    }
}

object SessionStore {
    @JvmStatic
    fun start(appId: String, sessionKey: String?, context: Context) {}

    @JvmStatic
    fun persist(appId: String, cache: AdCache?, sessionKey: String?) {}
}
