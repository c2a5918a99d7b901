// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package io.sentry.util;

public final class c_2 {
    public static Object b(app.telemetry.r_2 hint) {
        return null;
    }
}
