// Stand-in for the Facebook SDK's activity-lifecycle session state (not served): only the members
// CacheInitTask and SessionUpdateTask use; nothing is stored or logged.
package app.session2

import android.content.Context

object SessionState {
    @JvmStatic var cache: SessionInfo? = null
    @JvmStatic var sessionKey: String? = null
}

class SessionInfo(var startMs: Long?, var lastUpdateMs: Long?) {
    var count = 0

    fun flush() {}

    companion object {
        @JvmStatic
        fun create(): SessionInfo? = null
    }
}

object SessionStore {
    @JvmStatic
    fun start(appId: String, sessionKey: String?, context: Context) {}

    @JvmStatic
    fun persist(appId: String, cache: SessionInfo?, sessionKey: String?) {}
}
