// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package app.telemetry;

public class e3_2 {
    private final Logger logger;

    public e3_2(Logger logger) {
        this.logger = logger;
    }

    public static e3_2 empty() {
        return new e3_2(null);
    }

    public Logger getLogger() {
        return logger;
    }
}
