/*
 * These Robolectric tests cover full-screen ads driven by a JSON ad config. reset installs four
 * test places, load runs FullScreenAdLoader, and show runs AdShowController, each followed by
 * idling the looper. Each test checks the event order in Events, the entries in AdCache, and,
 * where relevant, the prefs counters or the view tree. AdStandIn can make a unit fail or stay
 * silent, and DayShadow makes the daily cap count per local day.
 */
package ad.display

import admodel.AdRevenue
import ads.AdActivityManager
import android.app.Activity
import android.view.ViewGroup
import callbacks.AdRevenueTracker
import com.google.android.gms.ads.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import standin.AdStandIn
import testsupport.AdTestKit.Events
import testsupport.AdTestKit.cleanUp
import testsupport.AdTestKit.closeAd
import testsupport.AdTestKit.idle
import testsupport.AdTestKit.place
import testsupport.AdTestKit.reset
import views.AdCoverView
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Full-screen ads per place: FullScreenAdLoader's waterfall, AdCache expiry, AdShowController, caps, interval, cover. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenAdTest.DayShadow::class])
class FullScreenAdTest {
    /** Robolectric's SDK 35 DateUtils.isToday is false even for the current time; the day test as on a device. */
    @Implements(android.text.format.DateUtils::class)
    class DayShadow {
        companion object {
            /**
             * This maps epoch milliseconds to a date in the default zone, so two times match when
             * they fall on the same local day.
             */
            private fun day(ms: Long) = LocalDate.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault())

            @JvmStatic @Implementation
            fun isToday(time: Long) = day(time) == day(System.currentTimeMillis())
        }
    }

    /**
     * reset assigns this in setUp.
     */
    private lateinit var activity: Activity
    /**
     * JUnit creates a new instance for each test, so the event log never carries over from another
     * test.
     */
    private val ev = Events()

    @After
    fun tearDown() = cleanUp()

    @Before
    fun setUp() {
        // t_fall tries AdMob a1 and then MAX m1, with a 1000 ms timeout. t_cap caps admob_inst at
        // two shows, t_int turns on the 60000 ms interval, and t_cover lays a 2000 ms cover and
        // closes after a click. Keys carry the X4D_ prefix, while the tests use the bare names.
        activity = reset("""{"X4D_inst_show_interval": 60000,
            "X4D_t_fall": ${place("admob_inst:a1", "max_inst:m1", extra = ",\"timeout\":1000")},
            "X4D_t_cap": ${place("admob_inst:a2", extra = ",\"show_limits\":{\"admob_inst\":2}")},
            "X4D_t_int": ${place("max_inst:m3", extra = ",\"show_interval_enable\":true")},
            "X4D_t_cover": ${place("admob_inst:a4", extra = ",\"block\":{\"admob_inst\":{\"delay\":2000,\"rate\":100}},\"after_click\":{\"admob_inst\":\"close\"}")}}""")
    }

    /**
     * Idling after start drains the main looper, so load callbacks land before the asserts.
     */
    private fun load(place: String, host: Activity = activity) { FullScreenAdLoader(host, place, ev).start(); idle() }

    private fun show(place: String, host: Activity = activity, tracker: AdRevenueTracker? = null) {
        AdShowController(host, place, ev, tracker).showAd(); idle()
    }

    @Test
    fun waterfallFallsThroughToTheSecondLayerOnFailureAndOnTimeout() {
        // When a1 fails, m1 is loaded, and the first layer's failure adds no event of its own.
        AdStandIn.failUnits += "a1"
        load("t_fall")
        assertEquals(listOf("loaded"), ev.log)
        // Removing the cached ad makes the second round load again.
        assertNotNull(AdCache.getInstance().maxInterstitials.remove("t_fall"))

        AdStandIn.silentUnits += "a1"
        // idle(999) stops one millisecond before the timeout, while the silent a1 still has not
        // answered.
        FullScreenAdLoader(activity, "t_fall", ev).start(); idle(999)
        assertEquals(listOf("loaded"), ev.log)
        idle(1) // the 1000 ms timeout moves on to the MAX layer
        assertEquals(listOf("loaded", "loaded"), ev.log)
        assertNotNull(AdCache.getInstance().maxInterstitials["t_fall"])

        // Started again, a loader goes through its layers from the first once more.
        val again = FullScreenAdLoader(activity, "t_cap", ev)
        // One loader object is started twice, and the cached ad is removed between starts so each
        // start loads again.
        repeat(2) { again.start(); idle(); AdCache.getInstance().admobInterstitials.remove("t_cap") }
        assertEquals(listOf("loaded", "loaded", "loaded", "loaded"), ev.log)
    }

    @Test
    fun expiredCachedAdIsNotShown() {
        load("t_cap")
        // This backdates the load by 3,600,001 ms, one millisecond over an hour, which counts as
        // expired.
        AdCache.getInstance().admobInterstitials["t_cap"]!!.loadTime -= 3_600_001
        assertFalse(AdShowChecker.canShow("t_cap", false))
        show("t_cap")
        assertEquals(listOf("loaded", "showFailed"), ev.log)
        // No dialog was opened for the refused show.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun showControllerShowsTheCachedAdAndRevenueReachesTheTracker() {
        val revenue = mutableListOf<AdRevenue>()
        // closeAd ends each show before the next round, and the tracker lambda collects every
        // AdRevenue.
        load("t_cap"); show("t_cap", tracker = { revenue += it }); closeAd()
        // This forces t_fall onto its MAX layer, so the second show reports MAX_INST.
        AdStandIn.failUnits += "a1"
        load("t_fall"); show("t_fall", tracker = { revenue += it }); closeAd()
        assertEquals(listOf("loaded", "shown:ADMOB_INST", "closed", "loaded", "shown:MAX_INST", "closed"), ev.log)
        assertEquals(listOf("admob_inst", "max_inst"), revenue.map { it.type })
        // Only the positive value and the currency are checked, not the amounts.
        assertTrue(revenue.all { it.revenue > 0f && it.currency == "USD" })
    }

    @Test
    fun dailyCapStopsTheThirdShow() {
        // In the third round the cap of 2 makes the load fail and then the show, with no shown
        // event.
        repeat(3) { load("t_cap"); show("t_cap"); closeAd() }
        assertEquals(listOf("loaded", "shown:ADMOB_INST", "closed", "loaded", "shown:ADMOB_INST", "closed", "loadFailed", "showFailed"), ev.log)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("jjjffagName", 0)
        // The per-format counter stays at 2, because the refused third show does not raise it.
        assertEquals(2, prefs.getInt("k_limitt_capADMOB_INST", 0))
    }

    @Test
    fun showIntervalBlocksAShowTooSoon() {
        load("t_int"); show("t_int"); closeAd()
        load("t_int")
        // The show right after a close falls inside the 60000 ms interval, so even a freshly
        // loaded ad is refused.
        assertFalse(AdShowChecker.canShow("t_int", false))
        show("t_int")
        assertEquals(listOf("loaded", "shown:MAX_INST", "closed", "loaded", "showFailed"), ev.log)
    }

    @Test
    fun blockCoverOverTheAdActivityAndCloseAfterClick() {
        // A real AdActivity registered with AdActivityManager hosts the show, so the cover goes
        // into its decor view.
        val adActivity = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        AdActivityManager.getInstance().activity = adActivity
        load("t_cover", adActivity); show("t_cover", adActivity)
        val decor = adActivity.window.decorView as ViewGroup
        // Right after the show the cover is the topmost child of the decor.
        assertTrue(decor.getChildAt(decor.childCount - 1) is AdCoverView)
        idle(2000)
        // Once the 2000 ms block delay has passed, the cover has been removed.
        assertFalse(decor.getChildAt(decor.childCount - 1) is AdCoverView)

        val content = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!
        // Clicking the first child of the dialog content triggers after_click close, which
        // finishes the AdActivity.
        content.getChildAt(0).performClick(); idle()
        assertEquals(listOf("loaded", "shown:ADMOB_INST", "clicked", "afterClickClosed"), ev.log)
        assertTrue(adActivity.isFinishing)
    }
}
