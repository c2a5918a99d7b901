package app.tracker.jobs;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.mbridge.msdk.click.n;

import app.tracker.TrackerJob;
import app.tracker.TrackerJobContext;
import app.tracker.TrackerConstants;
import app.tracker.log.TrackerFactory;
import app.tracker.log.TrackerTag;
import app.tracker.provider.TrackerProvider;
import app.instance.InstanceState;
import queue.StorageQueue;
import app.time.TimeUtils;
import app.payload.PayloadQueue;
import app.jobs.EnabledFlag;
import app.jobs.RetryPolicy;

/**
 * Schedules its run from the last time payloads were removed from the payload queue,
 * once that queue is empty.
 */
@AnyThread
public final class ExpiredClickCleanupJob extends TrackerJob {
  @NonNull public static final String jobName = TrackerConstants.EXPIRED_CLICK_JOB;
  public static final TrackerTag tracker;

  static {
    TrackerFactory factory = TrackerProvider.factory();
    tracker = n.c(factory, factory, "Tracker", jobName);
  }

  public ExpiredClickCleanupJob() {
    super(tracker, jobName);
  }

  @Override public @NonNull EnabledFlag checkAction(@NonNull TrackerJobContext ctx) {
    return EnabledFlag.createEnabled();
  }

  // Run delay logic:
  // Runs once the configured period has passed since the last removal from the payload queue.
  @Override public @NonNull RetryPolicy computeRunDelay(@NonNull TrackerJobContext ctx) {
    // Pausing wins over every other check: a paused instance returns unlimited() before the queue
    // is looked at.
    InstanceState instanceState = ctx.instanceState;
    boolean paused;
    synchronized (instanceState) {
      paused = instanceState.paused;
    }
    if (paused) { return RetryPolicy.unlimited(); }
    // While the queue holds any payload this returns none(). The delay is only computed once the
    // queue is empty.
    if (ctx.component.payloadQueue().size() > 0) { return RetryPolicy.none(); }
    PayloadQueue payloadQueue = ctx.component.payloadQueue();
    long lastRemoveTimeMillis;
    // Locks are taken queue first, then its storage.
    synchronized (payloadQueue) {
      StorageQueue storage = payloadQueue.queue;
      synchronized (storage) {
        // The value is 0 when no removal was ever recorded. nextTime is then just the expiry
        // period after the epoch, which is normally already past.
        lastRemoveTimeMillis = storage.preferences.getLong("last_remove_time_millis", 0L); // Get the last removal time from the payload queue.
      }
    }
    // Example: last removal at 1,000,000 ms with an expiry that parses to 60,000 gives nextTime
    // 1,060,000.
    long nextTime = lastRemoveTimeMillis + TimeUtils.parseDelay(ctx.component.config().settings().expiry.value);
    // Only a time strictly past nextTime returns unlimited(). Otherwise the delay is the time
    // left, e.g. now 1,030,000 gives 30,000.
    return System.currentTimeMillis() > nextTime ? RetryPolicy.unlimited() : RetryPolicy.delayed(nextTime - System.currentTimeMillis());
  }
}
