/*
 * Puts the ad layer's process-wide singletons back to a known state, so ad tests in one JVM do not
 * see each other's caches, failure switches or config. A test calls reset first, which returns a
 * new Activity, and calls cleanUp in its @After. idle moves the main looper through virtual time,
 * place builds JSON for one placement, and Events records callbacks.
 */
package testsupport

import adcallback.LoadCallback
import adcallback.ShowCallback
import ads.AdActivityManager
import admodel.AdType
import ads.init.ContextHolder
import android.app.Activity
import android.os.Looper
import app.priretra.AdLimiter
import app.rating.AdsBootstrap
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fensatix.FensaTixConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.AdStandIn
import java.time.Duration

/** Shared set-up of the ad tests: the ad layer's process-wide state reset over this test's app. */
object AdTestKit {
    /**
     * With the default 0 it runs only tasks that are already due and does not move the clock.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets MyApp's start settle, then gives the ad layer this test's app and [config] (if any). */
    fun reset(config: String? = null): Activity {
        // Drains what the app's start left queued, so those tasks cannot overwrite the state set
        // below.
        idle()
        ContextHolder.instance = ContextHolder(RuntimeEnvironment.getApplication())
        AdsBootstrap.init(RuntimeEnvironment.getApplication()) // consent settled, as after the splash
        // Cleared so that a show time recorded by an earlier test does not carry over.
        AdLimiter.lastInstShowTime = null
        AdStandIn.failLoads = false
        AdStandIn.failUnits.clear(); AdStandIn.silentUnits.clear(); AdStandIn.requested.clear()
        // These caches are singletons, so ads loaded by earlier tests would otherwise stay in
        // them.
        with(ad.display.AdCache.getInstance()) { listOf(admobInterstitials, maxInterstitials, admobOpens, maxOpens).forEach { it.clear() } }
        with(ads.reward.AdCache.getInstance()) { admobCache.clear(); maxCache.clear() }
        // With no config, whatever FensaTixConfig already holds stays in place; cleanUp sets it to
        // null.
        if (config != null) FensaTixConfig.cacheConfig(config)
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Leaves no test switch or test config behind for the next test in this JVM. */
    fun cleanUp() {
        AdStandIn.failUnits.clear(); AdStandIn.silentUnits.clear()
        FensaTixConfig.cachedConfig = null
        AdActivityManager.getInstance().activity = null
        FirebaseRemoteConfig.setStandInJson(null)
        UserMessagingPlatform.formRequired = false
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
    }

    /** Closes the full-screen placeholder ad, as the user would. */
    fun closeAd() {
        // Only a dialog that is still showing is dismissed; idle then lets the close callbacks
        // run.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        idle()
    }

    /** One place's config: layers as "type:id", then any extra JSON members. */
    fun place(vararg layers: String, extra: String = "") =
        layers.joinToString(",", "{\"layers\":[", "]$extra}") { "{\"type\":\"${it.substringBefore(':')}\",\"id\":\"${it.substringAfter(':')}\"}" }

    /**
     * Records each callback as a string in call order, so a test can compare the whole sequence
     * with one list.
     */
    class Events : LoadCallback, ShowCallback {
        val log = mutableListOf<String>()
        override fun onLoaded(adType: AdType?) { log += "loaded" }
        override fun onLoadFailed() { log += "loadFailed" }
        override fun onAdShown(adType: AdType) { log += "shown:$adType" }
        override fun onShowFailed() { log += "showFailed" }
        override fun onAdClicked() { log += "clicked" }
        override fun onAdClosed() { log += "closed" }
        override fun onUserRewarded() { log += "rewarded" }
        override fun onAfterClickClosed() { log += "afterClickClosed" }
    }
}
