/*
 * Drives MainActivity's Settings tab row by row and reads the intents it starts from the
 * activity's Robolectric shadow. Each helper idles the main looper after a click so posted work
 * runs before anything is checked. For rating, the Rate row opens RatingDialog and a touch is
 * dispatched at a star's right edge. Five stars must open the store page; two must close the
 * dialog and start nothing.
 */
package app.fragment

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.MainActivity
import dialog.RatingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts its own MainActivity,
     * and closeDatabase runs after each one.
     */
    private val activity = StartSteps.start(MainActivity::class.java).get()

    @After fun tearDown() = StartSteps.closeDatabase()

    /** Opens the Settings tab from the bottom bar, as a user does. */
    private fun settings(): View {
        activity.findViewById<View>(R.id.ll_settings)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tab fragment is tagged with its class name, which is how it is found here.
        return activity.supportFragmentManager.findFragmentByTag(SettingsFragment::class.java.name)!!.requireView()
    }

    private fun click(id: Int): Intent? {
        settings().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, and returns null when the click
        // started nothing.
        return shadowOf(activity).nextStartedActivity
    }

    /** Opens the rating dialog from the Rate row and taps the right edge of star [stars]. */
    private fun rate(stars: Int): RatingDialog {
        // The Rate row opens a dialog, not an activity, so no intent may have been started.
        assertNull(click(R.id.rl_rate))
        val dialog = ShadowDialog.getLatestDialog() as RatingDialog
        // Child stars - 1 is that star's view, and one pixel left of its right edge lies inside
        // it; for stars = 5 the touch lands on child 4.
        val x = dialog.binding.ratingBar.getChildAt(stars - 1).right - 1f
        val now = SystemClock.uptimeMillis()
        // Only an ACTION_UP is sent, with no ACTION_DOWN first; the test relies on the bar setting
        // its rating from that event alone.
        dialog.binding.ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test fun fiveStarsOpenTheStorePage() {
        rate(5)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.endsWith("details?id=" + activity.packageName))
    }

    @Test fun twoStarsCloseWithoutTheStore() {
        val dialog = rate(2)
        // The bar keeps the chosen value even though the dialog has closed.
        assertEquals(2f, dialog.binding.ratingBar.rating)
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun shareSendsTheAppName() {
        val intent = click(R.id.rl_share)!!
        assertEquals(Intent.ACTION_SEND, intent.action)
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains(activity.getString(R.string.app_name)) && text.contains(activity.packageName))
    }

    @Test fun privacyOpensThePolicyPage() {
        val intent = click(R.id.rl_privacy)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://"))
    }

    @Test fun versionLabelShowsTheAppVersion() {
        assertEquals("1.0.0", settings().findViewById<TextView>(R.id.tv_version)!!.text.toString())
    }
}
