// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package session;

public interface SessionHost {
    SessionState sessionState();

    app.payload.PayloadQueueSource queueSource();

    boolean isStopped();
}
