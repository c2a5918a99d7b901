/*
 * Tracks the app's live activities and, when the observed lifecycle owner starts, decides whether
 * to show or preload the "inst_back_app" full-screen ad. The activity callbacks keep the
 * activities list in creation order, and getTopActivity reads its last entry. onStart checks that
 * entry's screen type, then hands the activity to AdShowController when the ad can show, or to
 * FullScreenAdLoader to load one otherwise. skipNextStart and recoverPending are shared flags that
 * make onStart return early.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.hero

import adcallback.LoadCallback
import admodel.AdType
import ad.display.FullScreenAdLoader
import ad.display.AdShowChecker
import ad.display.AdShowController
import analytics.Analytics
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.MainActivity
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4DAct
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.PreviewLiveAct
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.ResultAct
import analytics.EventLogger
import app.ads2.BackAppAdListener

class RecoverForegroundManager : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    companion object {
        /**
         * Built once on first access; SYNCHRONIZED makes concurrent first reads get the same
         * instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RecoverForegroundManager()
        }

        // When set, the next foreground event is ignored once.
        var skipNextStart = false
    }

    val activities = ArrayList<Activity>()
    var application: Application? = null

    /**
     * Returns the most recently created activity that is not yet destroyed, or null when none are
     * tracked; this follows creation order, not which screen is resumed.
     */
    fun getTopActivity(): Activity? {
        return activities.let { acts ->
            if (acts.isEmpty()) null else acts[acts.size - 1]
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Logging is wrapped so that a failure there does not stop the activity from being added
        // below.
        try {
            Analytics.logEvent("activity_name", hashMapOf("param_value" to activity::class.java.name))
        } catch (e: Exception) {
        }
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    var recoverPending = false

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Logged on every start, including a start that the flag below skips.
        Analytics.logEvent("foreground_back_app", null)

        // The flag is cleared before returning, so each time it is set only one start is skipped.
        if (skipNextStart) {
            skipNextStart = false
            return
        }

        // Only returning to one of these screens shows the back-to-app ad.
        val topActivity = getTopActivity()
        if (topActivity is MainActivity
            || topActivity is Preview4kAct
            || topActivity is Preview4DAct
            || topActivity is PreviewLiveAct
            || topActivity is ResultAct
        ) {
            // A pending recovery blocks both showing and loading.
            if (recoverPending) return

            if (AdShowChecker.canShow("inst_back_app", false)) {
                // Re-reads the top activity and drops the show if that activity is finishing or
                // destroyed, so the ad is never shown over a screen that is going away.
                getTopActivity()?.let { act ->
                    if (act.isFinishing || act.isDestroyed) return@let
                    AdShowController(
                        act,
                        "inst_back_app",
                        BackAppAdListener(this),
                        null
                    ).showAd()
                }
            } else {
                // When the ad cannot show, a load is started for the placement instead.
                loadBackAppAd()
            }
        }
    }

    /**
     * Logs a "load" event for the placement; a failure reports an empty type, and a success
     * reports the type label, or empty when the type is null.
     */
    class BackAppCallback : LoadCallback {
        override fun onLoadFailed() {
            EventLogger.logAdEvent("inst_back_app", "load", "")
        }

        override fun onLoaded(adType: AdType?) {
            EventLogger.logAdEvent("inst_back_app", "load", adType?.label ?: "")
        }
    }

    /**
     * Does nothing when no activity is tracked, because the loader is built on one.
     */
    fun loadBackAppAd() {
        getTopActivity()?.let { act ->
            FullScreenAdLoader(act, "inst_back_app", BackAppCallback()).start()
        }
    }

}
