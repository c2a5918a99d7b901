// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.tracker;

import app.jobs.EnabledFlag;
import app.jobs.RetryPolicy;

public abstract class TrackerJob {
    public TrackerJob(app.tracker.log.TrackerTag tracker, String id) {}

    public void onActionResult(TrackerJobContext ctx, boolean wasSuccess) {}

    public abstract EnabledFlag checkAction(TrackerJobContext ctx);

    public abstract RetryPolicy computeRunDelay(TrackerJobContext ctx);
}
