package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import settings.SessionSettings
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

class SessionManager(
    val timeSource: SessionTimeSource,
    val scope: CoroutineContext,
    val sessionRepository: SessionRepository,
    val timeCache: SessionSettings,
    val sessionState: SessionGenerator
) {

    var lastPausedAt: Duration = timeSource.getMonotonicTime()

    init {
        // Initializers run in declaration order, so this runs after lastPausedAt is set and before
        // lifecycleCallbacks exists.
        initiateSession()
    }

    val lifecycleCallbacks = SessionLifecycleCallbacks(this)

    fun initiateSession() {
        // The counter is incremented first. Going from -1 to 0 reuses firstSessionId; going from 0
        // to 1 or higher calls startNewSession.
        val sessionId = if (++sessionState.sessionSequenceNumber == 0) {
            sessionState.firstSessionId
        } else {
            sessionState.startNewSession()
        }

        val sessionDetails = SessionDetails(
            sessionId,
            sessionState.firstSessionId,
            sessionState.sessionSequenceNumber,
            sessionState.timeProvider.getWallTime()
        )
        sessionState.currentSession = sessionDetails

        // currentSession is already set before logging is launched, so it is visible even if
        // logging has not run.
        CoroutineScope(scope).launch {
            sessionRepository.logSession(sessionDetails)
        }
    }
}
