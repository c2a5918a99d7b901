// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package payload;

import android.util.Pair;

public final class PayloadQueueActions {
    public static Pair<Boolean, job.JobResult> process(tracking.TrackerConfig tracker, int attempt, queue.QueueAction action, app.payload.PayloadQueueSource queue) {
        return new Pair<>(Boolean.FALSE, new job.JobResult());
    }
}
