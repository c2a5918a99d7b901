/*
 * Tests how ResultAct exits. With an interstitial loaded, back shows it and the activity finishes
 * only after it is closed; with loads failing, continue finishes at once. result() opens the
 * screen with key_tag 2, the value Preview4kAct sends after setting a home wallpaper.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import ad.display.AdCache
import android.content.Intent
import app.priretra.AdLimiter
import app.storage.PrefsStore
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.AdStandIn

@RunWith(RobolectricTestRunner::class)
class ResultActTest : PreviewTestBase() {

    private fun result() = Robolectric.buildActivity(ResultAct::class.java,
        Intent(app, ResultAct::class.java).putExtra("key_tag", 2)).setup().get()

    /** No interstitial left from an earlier test: the screen's own preload brings the exit ad. */
    private fun noAdLeftOver() {
        with(AdCache.getInstance()) { admobInterstitials.clear(); maxInterstitials.clear() }
        AdLimiter.lastInstShowTime = null
        MyApp.cache.clear()
    }

    @Test
    fun backShowsExitInterstitialThenFinishes() {
        PrefsStore.writeBoolean("inst_exit_enable", true)
        // The entry interstitial is off, so the only ad the test sees is the one shown on back.
        PrefsStore.writeBoolean("into_result_inst_enable", false)
        noAdLeftOver()
        val act = result()
        // key_tag 2 selects this title.
        assertEquals(app.getString(R.string.result_tv_title_set_wallpaper), act.binding.tvTitle.text.toString())
        waitFor("an interstitial to load") { AdBaseActivity.hasAvailableAd() }

        act.binding.ivBack.performClick()
        waitFor("the interstitial") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The screen stays open while the ad shows; it finishes only after the dismissal below.
        assertFalse(act.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()

        waitFor("finish") { act.isFinishing }
    }

    @Test
    fun backWithoutReadyAdFinishes() {
        AdStandIn.failLoads = true
        noAdLeftOver()
        // try/finally restores failLoads even when the wait times out, so later tests in the
        // process load ads normally.
        try {
            val act = result()
            act.binding.tvContinue.performClick()
            waitFor("finish") { act.isFinishing }
        } finally {
            AdStandIn.failLoads = false
        }
    }
}
