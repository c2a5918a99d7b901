/*
 * Broadcasts ACTION_USER_PRESENT while ImageWallpaperService is created and expects the app to
 * start ExternalAct. Tapping Get there must open SplashAct with from_external under key_from.
 * After the not-show option is tapped on a second pop-up, a later unlock must start nothing. The
 * service is created before the first broadcast and destroyed in finally so it does not outlive
 * the test.
 */
package app.init

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.ExternalAct
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.SplashAct
import com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.image.ImageWallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserPresentHandlerTest {

    /** The user unlocks the device; returns the activity the app then starts, if any. */
    private fun unlock(app: Application): Intent? {
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        // The pop-up is read from the application's shadow, because it is started outside any
        // activity.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun unlockOpensThePopUpWhoseGetOpensSplashUntilSwitchedOff() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(ImageWallpaperService::class.java).create()
        try {
            val popUp = unlock(app)!!
            assertEquals(ExternalAct::class.java.name, popUp.component?.className)
            val first = Robolectric.buildActivity(ExternalAct::class.java, popUp).setup().get()
            first.findViewById<View>(R.id.ll_get)!!.performClick() // Get
            val splash = shadowOf(first).nextStartedActivity
            assertEquals(SplashAct::class.java.name, splash.component?.className)
            assertEquals("from_external", splash.getStringExtra("key_from"))

            val second = Robolectric.buildActivity(ExternalAct::class.java, unlock(app)).setup().get()
            second.findViewById<View>(R.id.tv_not_show)!!.performClick() // don't show again
            // Removes the intent this click started, so the next check sees only what the unlock
            // itself starts.
            shadowOf(second).nextStartedActivity
            // Once the choice is stored, an unlock starts no activity at all.
            assertNull(unlock(app))
        } finally {
            service.destroy()
        }
    }
}
