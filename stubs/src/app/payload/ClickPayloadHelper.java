// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.payload;

import android.util.Pair;

public final class ClickPayloadHelper {
    public static Pair sendClicks(app.tracker.log.TrackerTag tracker, int attempt, app.tracker.TrackerJobContext ctx, PayloadQueue queue) {
        return new Pair<>(Boolean.FALSE, new app.jobs.core.ActionResult());
    }
}
