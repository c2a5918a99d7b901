// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package queue;

import java.util.List;

public abstract class JobBase {
    public JobBase(String id, List<String> dependencies, job.JobStorage storage, executor.Dispatcher dispatcher, tracking.TrackerConfig tracker) {}

    public abstract job.JobResult doAction(action.JobAction action, job.JobRunContext runContext);

    public abstract void doPreAction(action.JobAction action);

    public abstract void doPostAction(action.JobAction action, Object result, boolean cancelled, boolean hasError);

    public abstract boolean isActionComplete(action.JobAction action);

    public abstract job.JobState initialize(action.JobAction kickoffAction);

    public void updateAll() {}
}
