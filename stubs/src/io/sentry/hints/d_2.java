// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package io.sentry.hints;

public interface d_2 {
}
