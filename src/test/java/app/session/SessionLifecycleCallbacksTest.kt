/*
 * Moves a controllable clock between activity pause and resume and checks when SessionManager
 * starts a new session. Both settings sources give no timeout, so the default applies. A pause of
 * exactly 30 minutes keeps the first session; a pause of 31 minutes, from 30 to 61, starts the
 * next one, and each session is logged once through the repository. Dispatchers.Unconfined starts
 * the logging coroutine at once on the calling thread, so the list is filled before the asserts.
 */
package app.session

import android.app.Activity
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SessionSettings
import settings.SettingsProvider

@RunWith(RobolectricTestRunner::class)
class SessionLifecycleCallbacksTest {

    @Test
    fun aPauseLongerThanTheTimeoutStartsANewSession() {
        var now = Duration.ZERO
        val clock = object : SessionTimeSource {
            override fun getMonotonicTime() = now
            // Wall time follows the same variable, so both clocks move together.
            override fun getWallTime() = now.inWholeMilliseconds
        }
        val unset = object : SettingsProvider { override val sessionRestartTimeout: Duration? = null }
        val logged = mutableListOf<SessionDetails>()
        val state = SessionGenerator(clock)
        val manager = SessionManager(clock, Dispatchers.Unconfined, object : SessionRepository {
            override fun logSession(sessionDetails: SessionDetails) { logged += sessionDetails }
        }, SessionSettings(unset, unset), state)
        val activity = Activity()

        manager.lifecycleCallbacks.onActivityPaused(activity)
        now = 30.minutes // exactly the default timeout: same session
        manager.lifecycleCallbacks.onActivityResumed(activity)
        assertEquals(listOf(state.firstSessionId), logged.map { it.sessionId })

        manager.lifecycleCallbacks.onActivityPaused(activity)
        now = 61.minutes
        manager.lifecycleCallbacks.onActivityResumed(activity)
        // The first session has index 0, so index 1 is the second session.
        assertEquals(1, state.currentSession!!.sessionIndex)
        assertNotEquals(state.firstSessionId, state.currentSession!!.sessionId)
        assertEquals(2, logged.size)
    }
}
