/*
 * Applies an activity timestamp to the shared SessionState.cache: it creates a session when none
 * exists, replaces it after a long gap, or increments its count after a short one. Afterwards any
 * existing cache gets lastUpdateMs set to timestampMs and is flushed.
 */
package app.session2

import android.content.Context
import com.facebook.internal.n
import com.facebook.internal.o_2
import fensatix.CrashGuard
import sdk.SdkSettings

internal class SessionUpdateTask(
    @JvmField val timestampMs: Long,
    @JvmField val context: Context,
    @JvmField val appId: String
) : Runnable {
    override fun run() {
        if (CrashGuard.isCrashing(this)) return
        try {
            val lastUpdatedMs = SessionState.cache?.lastUpdateMs

            if (SessionState.cache == null) {
                SessionState.cache = SessionInfo(timestampMs, null)
                SessionStore.start(appId, SessionState.sessionKey, context)
            } else if (lastUpdatedMs != null) {
                val diff = timestampMs - lastUpdatedMs
                val appSettings: n? = o_2.b(SdkSettings.getApplicationId())
                val sessionTimeout = appSettings?.b ?: 60
                // With the fallback 60, a 61000 ms gap exceeds 60000, so the old cache is
                // persisted and a new one started.
                if (diff > sessionTimeout * 1000) {
                    SessionStore.persist(appId, SessionState.cache, SessionState.sessionKey)
                    SessionStore.start(appId, SessionState.sessionKey, context)
                    SessionState.cache = SessionInfo(timestampMs, null)
                } else if (diff > 1000) {
                    SessionState.cache?.let { it.count++ }
                }
            }

            SessionState.cache?.lastUpdateMs = timestampMs
            SessionState.cache?.flush()
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(this, th)
        }
    }
}
