// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package io.sentry.hints;

public interface a_2 {
    String b();
}
