// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package app.telemetry;

public final class h1_2 {
    public static final h0_2 a = new h0_2() {};
}
