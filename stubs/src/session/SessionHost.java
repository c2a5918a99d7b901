// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package session;

public interface SessionHost {
    SessionState sessionState();

    app.payload.PayloadQueueSource queueSource();

    boolean isStopped();
}
