/*
 * Singleton that holds the application, the current activity and a lock flag for the ad layer.
 * closeActivity() finishes the current activity only when its class name starts with one of the
 * known full-screen ad activity names.
 */
package ads

import android.app.Activity
import android.app.Application

/**
 * Knows the current (resumed) activity, fed by ActivityLifecycleTracker, so a full-screen ad's
 * activity can be covered or closed.
 */
class AdActivityManager private constructor() {
    @JvmField
    var application: Application? = null

    /** The resumed activity, null once it is destroyed. */
    @JvmField
    var activity: Activity? = null

    /** Set when a full-screen ad closes. */
    @JvmField
    var isLocked = false

    /** Finishes the current activity when it is a full-screen ad's. */
    fun closeActivity() {
        // Nothing happens when no activity is current, when it is not an ad activity, or when it
        // is already finishing.
        val current = activity ?: return
        if (isFullScreenAdActivity(current) && !current.isFinishing) {
            current.finish()
        }
    }

    companion object {
        private val AD_ACTIVITIES = listOf(
            "com.google.android.gms.ads.AdActivity",
            "com.applovin.adview.AppLovinFullscreenActivity",
            "com.applovin.adview.AppLovinFullscreenThemedActivity",
            "com.applovin.mediation.MaxDebuggerActivity",
        )

        /**
         * Created on the first getInstance() under a lock, so every thread gets the same instance.
         */
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdActivityManager() }

        @JvmStatic
        fun getInstance(): AdActivityManager = sInstance

        @JvmStatic
        fun isFullScreenAdActivity(activity: Activity): Boolean {
            val name = activity.javaClass.name
            // A prefix match, so any class name that begins with a listed name also counts.
            return AD_ACTIVITIES.any { name.startsWith(it) }
        }
    }
}
