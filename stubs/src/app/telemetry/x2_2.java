// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package app.telemetry;

public class x2_2 {
    public k3_2 t;
    public io.sentry.protocol.k d;

    public boolean b() {
        return false;
    }
}
