/*
 * Checks that bringing MainActivity back from the background shows an interstitial. The @Before
 * resets ProcessLifecycleOwner and the ad state so the process starts as if freshly created. The
 * test waits for a loaded ad, stops the activity long enough for the process to count as
 * backgrounded, then restarts it and waits for a new dialog that is showing.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.hero

import ad.display.AdShowChecker
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.closeDatabase
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.freshAdState
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.start
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.waitFor
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecoverForegroundManagerTest {
    /**
     * Android creates the manifest's ProcessLifecycleOwnerInitializer at process start; Robolectric
     * does not create manifest providers, so this does. ProcessLifecycleOwner is a process-wide
     * singleton that outlives each test's application, and activities other tests left started
     * would keep it in the foreground: back to a fresh process.
     */
    @Before fun freshProcess() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val owner = ProcessLifecycleOwner.get()
        // Zero started and resumed counts, with pause and stop both already sent, is the state of
        // a process with no activity on screen.
        for ((field, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true)) {
            ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
        }
        (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        freshAdState()
    }

    @After fun tearDown() = closeDatabase()

    @Test fun returningFromTheBackgroundShowsTheBackAppInterstitial() {
        val main = start(MainActivity::class.java)
        // The show check passes only once an ad for the inst_back_app placement is loaded, so the
        // return below has something to show.
        waitFor("a loaded back-app interstitial") { AdShowChecker.canShow("inst_back_app", false) }
        main.pause().stop()
        // The process counts as in the background 700 ms after its last activity stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Keeps the dialog from before the return, so an older dialog that is still showing cannot
        // satisfy the wait; only a different dialog that is showing counts.
        val before = ShadowDialog.getLatestDialog()
        main.restart().resume()
        waitFor("the back-app interstitial") { ShadowDialog.getLatestDialog().let { it != before && it.isShowing } }
    }
}
