// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package app.telemetry;

import java.util.List;

public class k3_2 {
    public List a;
}
