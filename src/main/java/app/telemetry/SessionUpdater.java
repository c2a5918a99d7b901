/*
 * Updates a session from one captured event and its hints. It flags a crash when any exception
 * mechanism is marked unhandled, marks the update errored when crashed or when the event's b()
 * returns true, and takes the user agent from the request's "user-agent" header. An
 * io.sentry.hints.a_2 hint switches the state to Abnormal with that hint's b() as the mechanism.
 * session.c receives all four values; session.b is called with g_2.a() only when c returns true
 * and the hint is an io.sentry.hints.d_2. A null session is only logged.
 */
package app.telemetry;

import java.util.ArrayList;
import java.util.Map;

public final class SessionUpdater {

    public final b2_2 hub;
    public final x2_2 event;
    public final r_2 hints;

    public final void updateSession(l3_2 session) {
        String abnormalMechanism = null;
        if (session != null) {
            // an exception whose mechanism is explicitly not handled marks the session as crashed
            boolean crashed = false;
            k3_2 exceptions = event.t;
            if (exceptions != null) {
                for (io.sentry.protocol.o_2 exception : (ArrayList<io.sentry.protocol.o_2>) exceptions.a) {
                    io.sentry.protocol.h_2 mechanism = exception.f;
                    if (mechanism != null) {
                        Boolean handled = mechanism.d;
                        if (handled != null && !handled) {
                            crashed = true;
                            break;
                        }
                    }
                }
            }
            // Stays null when the event has no request, no headers or no such header.
            String userAgent = null;
            // Stays null unless a crash or an abnormal hint sets it below.
            l3_2.b_2 state = null;
            if (crashed) {
                state = l3_2.b_2.Crashed;
            }

            boolean errored = false;
            // errored is fixed here, so an Abnormal hint that later replaces Crashed still leaves
            // it true.
            if (l3_2.b_2.Crashed == state || event.b()) {
                errored = true;
            }

            io.sentry.protocol.k request = event.d;
            if (request != null) {
                Map<String, String> headers = request.f;
                if (headers != null && headers.containsKey("user-agent")) {
                    userAgent = event.d.f.get("user-agent");
                }
            }

            Object sdkHint = io.sentry.util.c_2.b(hints);
            if (sdkHint instanceof io.sentry.hints.a_2) {
                abnormalMechanism = ((io.sentry.hints.a_2) sdkHint).b();
                // Overrides Crashed, so a crashed event that carries an a_2 hint is passed on as
                // Abnormal.
                state = l3_2.b_2.Abnormal;
            }

            if (session.c(state, userAgent, errored, abnormalMechanism) && io.sentry.hints.d_2.class.isInstance(io.sentry.util.c_2.b(hints))) {
                session.b(g_2.a());
            }
        } else {
            // No session update happens on this path; the event is only logged at INFO level.
            hub.a.getLogger().log(c3_2.INFO, "Session is null on scope.withSession");
        }
    }

    public SessionUpdater(b2_2 hub, x2_2 event, r_2 hints) {

        this.hub = hub;
        this.event = event;
        this.hints = hints;
    }
}
