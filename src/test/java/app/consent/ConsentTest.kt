/*
 * Starts SplashAct with UserMessagingPlatform's form requirement and consent status set per test,
 * and checks when AdsBootstrap.sdkInitialized turns true relative to the consent dialog. setUp
 * clears the static state these checks read: form flag, status, stored consent form, the SDK flag
 * and SplashAct's private adsStarted flag. Without this, a value left by an earlier test in the
 * same JVM would decide the result. The last test opens SplashGuideAct after consent and waits for
 * its native ad.
 */
package app.consent

import app.rating.AdsBootstrap
import app.storage.PrefsStore
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import android.view.ViewGroup
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.waitFor
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.SplashAct
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.SplashGuideAct
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.hasNativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.AdStandIn
import testsupport.AdTestKit.cleanUp
import testsupport.AdTestKit.idle
import testsupport.AdTestKit.reset
import java.util.concurrent.atomic.AtomicBoolean

/** Consent from SplashAct: the ad SDKs start once consent is settled, and no ad starts before it. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    @After
    fun tearDown() = cleanUp()

    @Before
    fun setUp() {
        reset()
        UserMessagingPlatform.formRequired = false
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
        ConsentState.lazyInstance.consentForm = null
        // once-per-process flags, from earlier tests in this JVM
        AdsBootstrap.sdkInitialized = false
        (SplashAct::class.java.getDeclaredField("adsStarted").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
    }

    /**
     * setup() takes the activity through create, start and resume before returning it.
     */
    private fun splash() = Robolectric.buildActivity(SplashAct::class.java).setup().get()

    @Test
    fun noFormRequiredStartsTheAdSdks() {
        splash(); idle()
        assertTrue(AdsBootstrap.sdkInitialized)
    }

    @Test
    fun consentGivenOnAnEarlierLaunchStartsTheAdSdks() {
        // With gdpr_is_show stored and an OBTAINED status, the SDKs must start inside setup
        // itself, because no idle() runs before the check.
        PrefsStore.writeBoolean("gdpr_is_show", true)
        UserMessagingPlatform.formRequired = true
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        splash()
        assertTrue(AdsBootstrap.sdkInitialized)
    }

    @Test
    fun whereAFormIsRequiredNoAdStartsBeforeConsent() {
        UserMessagingPlatform.formRequired = true
        splash()
        // Tries up to 40 rounds of idle(500) until the consent AlertDialog is showing, dismissing
        // any other showing dialog so it cannot hide the form.
        for (step in 0 until 40) {
            idle(500)
            if (ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true) break
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss() // an ad, if one came first
        }
        assertFalse(AdsBootstrap.sdkInitialized)
        // A snapshot taken before the dialog is dismissed, so requests made after consent do not
        // count.
        val requestedBeforeConsent = AdStandIn.requested.toList()
        // Dismissing the consent dialog ends the flow, and only then may the SDKs be initialised.
        ShadowAlertDialog.getLatestAlertDialog().dismiss(); idle()
        assertTrue(AdsBootstrap.sdkInitialized)
        assertEquals(emptyList<String>(), requestedBeforeConsent)
    }

    @Test
    fun guideAfterAConsentFormShowsTheNativeAd() {
        UserMessagingPlatform.formRequired = true
        splash()
        idle(10_000) // the guide preload's three attempts are refused before consent
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // The guide is opened only after consent, so its own ad load is the one that must produce
        // the native ad.
        val guide = Robolectric.buildActivity(SplashGuideAct::class.java).setup().get()
        // waitFor repeats the check until the fl_native_view container holds a native ad.
        waitFor("the native guide ad") { guide.findViewById<ViewGroup>(R.id.fl_native_view)!!.hasNativeAd() }
    }
}
