/*
 * Tests the launch path. SplashAct chooses the guide or the main screen, SplashGuideAct leads to
 * MainActivity with an optional interstitial first, and the guide shows a native ad. Each test
 * starts from fresh ad state and closes the database afterwards. splashThen runs a splash until it
 * starts a screen and returns that screen's class name, and hasNativeAd checks a container's
 * direct children for a native ad view.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.storage.PrefsStore
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.closeDatabase
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.freshAdState
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.nextScreen
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.start
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SplashActTest {
    @Before fun setUp() = freshAdState()
    @After fun tearDown() = closeDatabase()

    /**
     * nextScreen closes any full-screen ad the splash shows, so the name returned is that of the
     * screen started after the splash.
     */
    private fun splashThen(): String = nextScreen(start(SplashAct::class.java).get()).component!!.className

    @Test fun firstLaunchGoesThroughTheGuideAndALaterOneStraightToMain() {
        assertEquals(SplashGuideAct::class.java.name, splashThen())
        // nextScreen only reports the intent, so the guide is started here on its own.
        val guide = start(SplashGuideAct::class.java).get()
        guide.findViewById<View>(R.id.iv_next)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        // The guide finishes itself as it moves on, so back does not return to it.
        assertTrue(guide.isFinishing)
        // The next launch: the splash goes to the main screen.
        assertEquals(MainActivity::class.java.name, splashThen())
    }

    @Test fun guideNextShowsAnInterstitialFirstWhenEnabled() {
        val guide = start(SplashGuideAct::class.java).get()
        // On once the remote config (which turns it off) has been applied.
        waitFor("the remote config") { guide.getSharedPreferences("chat_mate", Context.MODE_PRIVATE).contains("inst_guide_enable") }
        PrefsStore.writeBoolean("inst_guide_enable", true)
        // The guide's resume preloads the interstitials.
        waitFor("a ready interstitial") { AdBaseActivity.hasAvailableAd() }
        guide.findViewById<View>(R.id.iv_next)!!.performClick()
        waitFor("the interstitial") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The guide stays open while the ad shows; nextScreen closes the ad, and then the guide
        // moves on.
        assertFalse(guide.isFinishing)
        assertEquals(MainActivity::class.java.name, nextScreen(guide).component!!.className)
        // The interstitial reported its revenue under a placement whose name contains _inst.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("ad_revenue") && "_inst" in it.msg })
    }

    @Test fun guideShowsTheNativeAdMyAppPreloadsOnceItLoads() {
        val guide = start(SplashGuideAct::class.java).get()
        // hasNativeAd looks only at direct children of fl_native_view.
        waitFor("the native guide ad") { guide.findViewById<ViewGroup>(R.id.fl_native_view)!!.hasNativeAd() }
    }
}

/** The inline native ad, as PlaceAdLoader puts it into a container: a NativeAdView or MaxNativeAdView child. */
fun ViewGroup.hasNativeAd() = (0 until childCount).map { getChildAt(it) }
    .any { it is com.google.android.gms.ads.nativead.NativeAdView || it is com.applovin.mediation.nativeAds.MaxNativeAdView }
