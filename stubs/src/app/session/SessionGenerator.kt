// Stand-in for the Firebase Sessions SDK's session state (not served): only what SessionManager uses.
package app.session

import java.util.UUID

class SessionGenerator(val timeProvider: SessionTimeSource) {
    val firstSessionId: String = UUID.randomUUID().toString()
    var sessionSequenceNumber = -1
    var currentSession: SessionDetails? = null

    /**
     * Unlike Firebase Sessions, sessionSequenceNumber and currentSession stay unchanged here.
     */
    fun startNewSession(): String = UUID.randomUUID().toString()
}

class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestamp: Long
)

interface SessionRepository {
    fun logSession(sessionDetails: SessionDetails)
}
