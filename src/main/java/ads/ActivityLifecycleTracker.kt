/*
 * Lifecycle callbacks that keep AdActivityManager.activity pointing at the last resumed activity
 * and drop it when that activity is destroyed.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps AdActivityManager.activity on the resumed activity. */
class ActivityLifecycleTracker(private val manager: AdActivityManager) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}

    /**
     * Any resumed activity becomes current, a full-screen ad's activity included, which is what
     * closeActivity() needs.
     */
    override fun onActivityResumed(activity: Activity) {
        manager.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity, so destroying an older activity does not clear a newer one that
        // has resumed since.
        if (manager.activity === activity) manager.activity = null
    }
}
