// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package app.telemetry;

public class b2_2 {
    public e3_2 a;
}
