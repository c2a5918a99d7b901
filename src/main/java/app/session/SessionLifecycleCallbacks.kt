/*
 * Starts a new session on the manager when the user returns to an activity after a long enough
 * pause. Every pause stores a monotonic timestamp on the manager. Every resume measures the time
 * since that timestamp against a timeout, and all other lifecycle events are ignored.
 */
package app.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlin.time.Duration.Companion.minutes

class SessionLifecycleCallbacks(val manager: SessionManager) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        val now = manager.timeSource.getMonotonicTime()
        // Monotonic time keeps wall-clock changes out of the gap. Before any pause, lastPausedAt
        // holds the manager's construction time.
        val elapsed = now.minus(manager.lastPausedAt)
        // Use the local override if valid, else the remote value, else 30 minutes
        val settings = manager.settings
        val localTimeout = settings.localOverrideSettings.sessionRestartTimeout
        // A null, zero, negative or infinite value is passed over.
        val timeoutLimit = if (localTimeout != null && localTimeout.isPositive() && !localTimeout.isInfinite()) {
            localTimeout
        } else {
            val remoteTimeout = settings.remoteSettings.sessionRestartTimeout
            if (remoteTimeout != null && remoteTimeout.isPositive() && !remoteTimeout.isInfinite()) {
                remoteTimeout
            } else {
                30.minutes
            }
        }

        // The comparison is strict. With the 30-minute default, a gap of exactly 30 minutes keeps
        // the session, while 30 minutes and 1 second starts a new one.
        if (elapsed > timeoutLimit) {
            manager.initiateSession()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        manager.lastPausedAt = manager.timeSource.getMonotonicTime()
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
