// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package io.sentry.protocol;

import java.util.Map;

public class k {
    public Map<String, String> f;
}
