// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package io.sentry.android.core;

public class j0_2 {
}
