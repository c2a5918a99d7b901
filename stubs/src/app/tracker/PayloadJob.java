// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.tracker;

import java.util.List;

import app.concurrency.Dispatcher;
import app.jobs.core.ActionResult;
import app.jobs.core.JobOptions;
import app.jobs.core.JobState;
import app.jobs.core.JobType;

public abstract class PayloadJob {
    public PayloadJob(String id, List<String> dependencies, JobType type, Dispatcher dispatcher, app.tracker.log.TrackerTag tracker) {}

    public abstract ActionResult doAction(TrackerJobContext ctx, JobOptions options);

    public abstract void doPostAction(TrackerJobContext ctx, Object result, boolean wasSuccess, boolean wasCancelled);

    public abstract boolean isActionComplete(TrackerJobContext ctx);

    public abstract JobState initialize(TrackerJobContext ctx);

    public abstract void doPreAction(TrackerJobContext ctx);

    public void updateAll() {}
}
