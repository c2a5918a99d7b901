// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package io.sentry.protocol;

public class p_2 {
    public static final p_2 b = new p_2();
}
