// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package app.telemetry;

public abstract class d2_2 {
    public abstract long c();
}
