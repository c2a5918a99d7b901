/*
 * Runs MainActivity and checks four behaviours: bottom tabs that hide and show one kept fragment
 * each, the double-back exit, the bottom banner with its revenue log, and the daily entry log with
 * the notification permission request. Each test starts its own activity with StartSteps.start and
 * closes the database singleton afterwards. idle advances the main looper clock so that posted
 * fragment transactions and delayed work run.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.fragment.FavoritesFragment
import app.fragment.SettingsFragment
import app.fragment.WallpaperTabsFragment
import app.storage.PrefsStore
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.app
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.closeDatabase
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.freshAdState
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.start
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After fun tearDown() = closeDatabase()

    /**
     * Runs everything posted on the main looper up to ms ahead on its clock; no real time passes.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test fun bottomTabsKeepTheirFragments() {
        val controller = start(MainActivity::class.java)
        val main = controller.get()
        val fm = main.supportFragmentManager
        val tabs = fm.findFragmentByTag(WallpaperTabsFragment::class.java.name)!!
        // Favorites is clicked first and again last, so the checks below show that revisiting a
        // tab reuses its fragment instead of adding a new one.
        for (id in listOf(R.id.ll_favorite, R.id.ll_settings, R.id.ll_wallpaper, R.id.ll_favorite)) {
            main.findViewById<View>(id)!!.performClick()
            idle(1000)
        }
        val favorites = fm.findFragmentByTag(FavoritesFragment::class.java.name)!!
        // Same instance as before the clicks: switching away and back never replaced the first
        // tab's fragment.
        assertSame(tabs, fm.findFragmentByTag(WallpaperTabsFragment::class.java.name))
        assertTrue(tabs.isHidden && fm.findFragmentByTag(SettingsFragment::class.java.name)!!.isHidden)
        assertFalse(favorites.isHidden)
        // Exactly three tab fragments after four clicks, so no tab was added twice.
        assertEquals(3, fm.fragments.count { it is WallpaperTabsFragment || it is FavoritesFragment || it is SettingsFragment })
        // Recreated (as on rotation), the screen shows the default tab alone.
        val restored = controller.recreate().get().supportFragmentManager
        idle(1000)
        assertFalse(restored.findFragmentByTag(WallpaperTabsFragment::class.java.name)!!.isHidden)
        assertTrue(restored.findFragmentByTag(FavoritesFragment::class.java.name)!!.isHidden)
    }

    @Test fun backTwiceWithinThreeSecondsExits() {
        val main = start(MainActivity::class.java).get()
        main.onBackPressed()
        // The toast uses a custom layout, so its text is read from the tv_toast view inside it.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_toast)!!
        assertEquals(app.getString(R.string.tip_press_again_exit), toast.text.toString())
        // The window is measured on the wall clock.
        Thread.sleep(3100)
        main.onBackPressed()
        // More than three seconds after the first press, this press starts a new window: a second
        // toast is shown and the activity does not finish.
        assertFalse(main.isFinishing)
        assertEquals(2, ShadowToast.shownToastCount())
        // This press comes within three seconds of the previous one, so the activity finishes with
        // no third toast and the count stays at 2.
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test fun bottomBannerShowsAndItsRevenueReachesAnalytics() {
        freshAdState()
        val controller = start(MainActivity::class.java)
        PrefsStore.writeBoolean("banner_recycle_enable", true)
        // Polls Robolectric's captured log for an Analytics entry that starts with ad_revenue and
        // names a banner placement.
        waitFor("the banner's revenue") { ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("ad_revenue") && "_banner" in it.msg } }
        // The recycled banner's next round goes with the screen.
        val main = controller.get()
        assertTrue(main.bannerHandler.hasMessages(12345))
        controller.pause().stop().destroy()
        // After destroy nothing is left queued, so the next round cannot run once the screen is
        // gone.
        assertFalse(main.bannerHandler.hasMessages(12345))
    }

    @Test fun intoMainIsLoggedOncePerDayAndNotificationsArePromptedFor() {
        // With notifications reported as off, the activity asks for POST_NOTIFICATIONS, which is
        // read afterwards from the first activity.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = start(MainActivity::class.java).get()
        // A second launch in the same test; the entry log still appears exactly once.
        start(MainActivity::class.java)
        assertEquals(1, ShadowLog.getLogsForTag("Analytics").count { it.msg.startsWith("into_main_today") })
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }
}
