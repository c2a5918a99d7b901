// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package io.sentry.protocol;

public class o_2 {
    public h_2 f;
}
