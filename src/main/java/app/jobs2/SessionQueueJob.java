/*
 * Persistent job on the IO dispatcher that drains a session's payload queue. initialize subscribes
 * the job to the queue, and each Add change calls updateAll. doPreAction resets attemptCount to 1.
 * Each doAction delegates to PayloadQueueActions.process and increments the count when process
 * reports true. The action counts as complete once the queue is empty. The constructor also passes
 * a list of four other queue job names to the base job.
 */
package app.jobs2;

import android.util.Pair;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.mbridge.msdk.click.n;

import java.util.Arrays;

import action.JobAction;
import executor.Dispatcher;
import job.DefaultJobState;
import job.JobResult;
import job.JobRunContext;
import job.JobState;
import job.JobStorage;
import monitoring.TrackerFactory;
import payload.PayloadQueueActions;
import app.payload.PayloadQueueListener;
import app.payload.PayloadQueueSource;
import queue.QueueChange;
import queue.JobBase;
import queue.JobNames;
import queue.QueueAction;
import session.SessionHost;
import tracking.Tracker;
import tracking.TrackerConfig;

@AnyThread
public final class SessionQueueJob extends JobBase implements PayloadQueueListener {

    @NonNull
    public final static String jobName;

    /**
     * Built once in the static block and shared by every instance; it is also passed to each
     * process call.
     */
    public final static TrackerConfig tracker;

    /**
     * Read and written without a lock by doAction and doPreAction.
     */
    @VisibleForTesting
    public int attemptCount = 1;

    static {
        jobName = "JobPayloadQueueSessions";
        Tracker baseTracker = TrackerFactory.create();
        tracker = n.c(baseTracker, baseTracker, "Tracker", jobName);
    }

    public SessionQueueJob() {
        super(jobName, Arrays.asList(JobNames.queueFirst, JobNames.queueSecond, "JobPayloadQueueClicks", JobNames.queueLast), JobStorage.Persistent, Dispatcher.IO, tracker);
    }

    @NonNull
    @Override
    @WorkerThread
    public final JobResult doAction(@NonNull JobAction action, @NonNull JobRunContext runContext) {

        // The casts require a QueueAction whose host is a SessionHost.
        QueueAction queueAction = (QueueAction) action;
        PayloadQueueSource payloadQueue = ((SessionHost) queueAction.host).queueSource();

        Pair<Boolean, JobResult> result = PayloadQueueActions.process(tracker, this.attemptCount, queueAction, payloadQueue);
        // A true first value advances the attempt, so the next process call sees a higher count;
        // false leaves the count unchanged.
        if (result.first) this.attemptCount++;

        return result.second;
    }

    @Override
    @WorkerThread
    public final void doPreAction(@NonNull JobAction action) {

        this.attemptCount = 1;
    }

    @Override
    @WorkerThread
    public final void doPostAction(@NonNull JobAction action, @Nullable Object result, boolean cancelled, boolean hasError) {
    }

    @Override
    @WorkerThread
    public final boolean isActionComplete(@NonNull JobAction action) {

        QueueAction queueAction = (QueueAction) action;
        // The live queue size is checked, so items added during a run keep the action incomplete.
        return ((SessionHost) queueAction.host).queueSource().size() == 0;
    }

    @NonNull
    @Override
    @WorkerThread
    public final JobState initialize(@NonNull JobAction kickoffAction) {

        QueueAction queueAction = (QueueAction) kickoffAction;
        SessionHost host = (SessionHost) queueAction.host;
        PayloadQueueSource queue = host.queueSource();
        // Subscribes the job to queue changes, which reach onPayloadQueueChanged.
        queue.addListener(this);

        return new DefaultJobState();
    }

    @Override
    @WorkerThread
    public final void onPayloadQueueChanged(@NonNull PayloadQueueSource source, @NonNull QueueChange change) {

        // Only additions trigger an update; removals and other changes are ignored.
        if (change != QueueChange.Add) return;
        this.updateAll();
    }
}
