/*
 * Base class that the preview and result tests extend. Its @Before starts BackendStandIn,
 * initialises ads, runs MyApp's pending start-up work and waits for the seeded rows; its @After
 * stops the backend and closes the database. Tests then use seeded to read rows of one type, open
 * to start a preview with them, and waitFor to poll.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.app.Activity
import app.rating.AdsBootstrap
import android.content.Intent
import android.os.Looper
import com.example.lib_room.WallpaperDatabase
import com.example.lib_room.entity.WallpaperImage
import com.example.lib_room.entity.WallpaperType
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperImageListBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.BackendStandIn
import java.time.Duration

/** Shared steps of the preview tests: the seeded rows, the fragments' intent, a bounded wait. */
abstract class PreviewTestBase {
    /**
     * Stored when the instance is built, while dao is a getter. JUnit creates a new instance per
     * test, so app is that test's application.
     */
    val app = RuntimeEnvironment.getApplication()
    val dao get() = WallpaperDatabase.getInstance(app).wallpaperDao()

    @Before
    fun startBackend() {
        BackendStandIn.start()
        AdsBootstrap.init(app) // consent settled, as after the splash
        // Lets MyApp's start-up work (remote config values, seeding) settle before a test sets prefs.
        shadowOf(Looper.getMainLooper()).idle()
        // Waits for every row of the bundled file, so seeded never returns a partial list.
        StartSteps.awaitSeeded()
    }

    @After
    fun stopBackend() {
        BackendStandIn.stop()
        StartSteps.closeDatabase()
    }

    /**
     * Reads the rows of one type from the seeded table synchronously.
     */
    fun seeded(type: WallpaperType): List<WallpaperImage> = runBlocking { dao.findByType(type) }

    /** Opens a preview the way the list fragments do: the list under key_list, with a position. */
    fun <T : Activity> open(cls: Class<T>, items: List<WallpaperImage>, position: Int): T {
        // position indexes items; for example, position 1 previews the second row.
        val bean = WallpaperImageListBean().apply { list = items.toMutableList(); this.position = position }
        val act = Robolectric.buildActivity(cls, Intent(app, cls).putExtra("key_list", bean)).setup().get()
        // A ready interstitial shows on entry (showInterstitialAdWithoutCompletion); the user closes
        // it first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        // Runs what the dismissal posted, so the activity is returned idle and ready for the
        // test's clicks.
        shadowOf(Looper.getMainLooper()).idle()
        return act
    }

    fun waitFor(what: String, done: () -> Boolean) = StartSteps.waitFor(what, done)
}
