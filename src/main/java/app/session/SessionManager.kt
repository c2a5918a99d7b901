/*
 * Tracks the current session through a generator and logs each new session in the background.
 * Construction records a start time and opens a session at once. After that, the lifecycle
 * callbacks call initiateSession when a resume follows a long pause.
 */
package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import settings.SessionSettings
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

class SessionManager(
    val timeSource: SessionTimeSource,
    val backgroundContext: CoroutineContext,
    val sessionRepository: SessionRepository,
    val settings: SessionSettings,
    val sessionGenerator: SessionGenerator
) {

    /**
     * Declared before init so it is set before the first session starts.
     */
    var lastPausedAt: Duration = timeSource.getMonotonicTime()

    init {
        initiateSession()
    }

    val lifecycleCallbacks = SessionLifecycleCallbacks(this)

    fun initiateSession() {
        // The number is incremented before the comparison, so the first id is reused only when the
        // result is 0 (for example, starting from -1). Any other value asks the generator for a
        // fresh id.
        val sessionId = if (++sessionGenerator.sessionSequenceNumber == 0) {
            sessionGenerator.firstSessionId
        } else {
            sessionGenerator.startNewSession()
        }

        val sessionDetails = SessionDetails(
            sessionId,
            sessionGenerator.firstSessionId,
            sessionGenerator.sessionSequenceNumber,
            sessionGenerator.timeProvider.getWallTime()
        )
        sessionGenerator.currentSession = sessionDetails

        // A new scope is made on each call. currentSession is already set when this returns, but
        // logging may finish later.
        CoroutineScope(backgroundContext).launch {
            sessionRepository.logSession(sessionDetails)
        }
    }
}
