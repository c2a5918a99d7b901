// Stand-in for an ad-measurement (OM) SDK internal (not served): only the members
// app.init.AppBootstrap.activate uses; its activity callbacks track nothing.
package monitor

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LifecycleTracker private constructor() : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmField
        val INSTANCE = LifecycleTracker()
    }
}
