// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package app.telemetry;

import java.util.Date;

public class l3_2 {
    public enum b_2 {
        Ok, Exited, Crashed, Abnormal
    }

    public boolean c(b_2 status, String userAgent, boolean addErrorsCount, String abnormalMechanism) {
        return false;
    }

    public void b(Date timestamp) {}
}
