// Stand-in for a Sentry SDK internal (not served): only the members app/telemetry uses.
package app.telemetry;

import java.io.BufferedInputStream;
import java.io.IOException;

public interface y_2 {
    f2_2 a(BufferedInputStream stream) throws IOException;
}
