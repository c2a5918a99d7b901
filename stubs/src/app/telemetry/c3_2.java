// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package app.telemetry;

public enum c3_2 {
    DEBUG, INFO, WARNING, ERROR, FATAL
}
