// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package io.sentry.protocol;

public class a0_2 implements app.telemetry.v0_2 {
}
