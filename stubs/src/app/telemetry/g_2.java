// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package app.telemetry;

import java.util.Date;

public final class g_2 {
    public static Date a() {
        return new Date();
    }
}
