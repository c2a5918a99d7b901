/*
 * Lazily fills SessionState.cache with SessionInfo.create() when it is null, routing any thrown
 * error to CrashGuard instead of propagating.
 */
package app.session2

import fensatix.CrashGuard

internal object CacheInitTask : Runnable {
    override fun run() {
        if (CrashGuard.isCrashing(this)) return
        try {
            if (SessionState.cache == null) {
                SessionState.cache = SessionInfo.create()
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(this, th)
        }
    }
}
