// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package io.sentry.protocol;

public class h_2 {
    public Boolean d;
}
