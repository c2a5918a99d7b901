/*
 * Shared helpers that the start-up tests import as plain functions. waitFor is the polling loop,
 * and awaitSeeded and nextScreen are built on it with their own conditions. freshAdState and
 * closeDatabase reset process-wide singletons that outlive each test's application; tests call
 * them in their before and after hooks.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k

import ad.display.AdCache
import android.app.Activity
import app.priretra.AdLimiter
import app.rating.AdsBootstrap
import android.content.Intent
import android.os.Looper
import com.example.lib_room.WallpaperDatabase
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Steps the start-up tests share: a bounded wait on the main looper, the seeded rows, the screens. */
object StartSteps {
    /**
     * These are getters, not stored values: each read fetches the current test's application and
     * the database built for it.
     */
    val app get() = RuntimeEnvironment.getApplication()
    val dao get() = WallpaperDatabase.getInstance(app).wallpaperDao()

    /** Runs the main looper (letting background threads work) until [done], for at most 20 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        // The limit is measured on the wall clock, so looper time advanced by idleFor does not
        // count toward it. Each pass sleeps at least 20 ms, which means at most about 1000 passes,
        // or up to about 100 s of looper time, before the assertion fails.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Waits until MyApp's start-up seeding has put every row of the bundled data file in the table. */
    fun awaitSeeded() {
        // Counts the entries of the items array in the bundled asset. The wait ends only when the
        // table holds exactly that many rows, so a table with more rows never matches and times
        // out.
        val rows = JsonParser.parseString(MyApp.readAsset(MyApp.app, AssetsPreloader.ASSET_NAME))
            .asJsonObject["items"].asJsonArray.size()
        waitFor("$rows seeded rows") { runBlocking { dao.getAll().size } == rows }
    }

    /**
     * The ad state a process keeps in memory (cached ads bound to their activity, the loads in
     * flight, the time of the last interstitial) outlives each test's application: back to a
     * fresh process, for the tests that show interstitials.
     */
    fun freshAdState() {
        // Empties the four cached-ad collections on the AdCache singleton, for both interstitials
        // and open ads.
        AdCache.getInstance().run { listOf(admobInterstitials, maxInterstitials, admobOpens, maxOpens).forEach { it.clear() } }
        MyApp.cache.clear()
        AdLimiter.lastInstShowTime = null
        AdsBootstrap.init(app) // consent settled, as after the splash
    }

    /** Closes the database singleton, which outlives the test's application. */
    fun closeDatabase() {
        WallpaperDatabase.getInstance(app).close()
        // Sets the private static field instance to null by reflection, so the next getInstance
        // builds a new database for the next application. close() releases the old one first.
        WallpaperDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so the
     * controller holds a resumed activity.
     */
    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup()

    /**
     * Lets [activity] run its course until it starts another screen, closing a full-screen ad as a
     * user would; returns the started intent.
     */
    fun nextScreen(activity: Activity): Intent {
        var next: Intent? = null
        waitFor("the screen after ${activity.javaClass.simpleName}") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        // The non-null assertion holds because waitFor returns only after the lambda has seen a
        // started intent.
        return next!!
    }
}
