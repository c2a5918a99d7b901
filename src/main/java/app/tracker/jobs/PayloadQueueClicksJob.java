package app.tracker.jobs;

import android.util.Pair;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.mbridge.msdk.click.n;

import app.concurrency.Dispatcher;

import java.util.Arrays;

import app.tracker.PayloadJob;
import app.tracker.TrackerConstants;
import app.tracker.log.TrackerFactory;
import app.tracker.provider.TrackerProvider;
import app.tracker.log.TrackerTag;
import queue.QueueChange;
import app.jobs.core.ActionResult;
import app.jobs.core.IdleState;
import app.jobs.core.JobOptions;
import app.jobs.core.JobState;
import app.jobs.core.JobType;
import app.tracker.TrackerJobContext;

import app.payload.ClickPayloadHelper;
import app.payload.PayloadQueueListener;
import app.payload.PayloadQueueSource;

/**
 * Sends the click and fallback payloads of the payload queue.
 * <p>
 * This job is persistent.
 * <p>
 * This job uses the PayloadJob base-class to abstract away the payload logic.
 */
@AnyThread
public final class PayloadQueueClicksJob extends PayloadJob implements PayloadQueueListener {
  @NonNull public static final String jobName = "JobPayloadQueueClicks";

  public static final TrackerTag tracker;

  static {
    TrackerFactory factory = TrackerProvider.factory();
    tracker = n.c(factory, factory, "Tracker", jobName);
  }

  /**
   * Counts attempts within the current action flow. It starts at 1 and doPreAction resets it to 1.
   */
  @VisibleForTesting
  public int attemptCount = 1;

  public PayloadQueueClicksJob() {
    // The job handles only the click and fallback payload types, is persistent, and runs on the IO
    // dispatcher.
    super(jobName, Arrays.asList(TrackerConstants.CLICK_TYPE, TrackerConstants.FALLBACK_TYPE), JobType.Persistent, Dispatcher.IO, tracker);
  }

  @Override @WorkerThread public @NonNull ActionResult doAction(@NonNull TrackerJobContext ctx, @NonNull JobOptions options) {
    // pair.first says whether this attempt raises attemptCount. pair.second is the ActionResult
    // handed back.
    Pair pair = ClickPayloadHelper.sendClicks(tracker, attemptCount, ctx, ctx.component.payloadQueue());
    if ((Boolean) pair.first) { attemptCount += 1; }
    return (ActionResult) pair.second; // Return the action result.
  }

  @Override @WorkerThread public void doPostAction(@NonNull TrackerJobContext ctx, @Nullable Object result, boolean wasSuccess, boolean wasCancelled) {
  }

  @Override @WorkerThread public boolean isActionComplete(@NonNull TrackerJobContext ctx) {
    // Action will not be complete if the queue still has stuff in it.
    return ctx.component.payloadQueue().size() == 0;
  }

  @Override @WorkerThread public @NonNull JobState initialize(@NonNull TrackerJobContext ctx) {
    // Registering here makes every later Add change on the payload queue reach
    // onPayloadQueueChanged. Each initialize call registers again.
    ctx.component.payloadQueue().addListener(this);
    return new IdleState(); // Our initial state is IdleState
  }

  @Override @WorkerThread public void doPreAction(@NonNull TrackerJobContext ctx) {
    attemptCount = 1; // Reset the attempt count before starting a new action flow
  }

  @Override @WorkerThread public void onPayloadQueueChanged(@NonNull PayloadQueueSource source, @NonNull QueueChange change) {
    // Removals are ignored here. The queue becoming empty is seen through isActionComplete
    // instead.
    if (change != QueueChange.Add) { return; }
    updateAll(); // Update whenever a payload was added.
  }
}
