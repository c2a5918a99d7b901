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
import app.core.ClickQueue;
import app.time.TimeUtils;
import app.jobs.EnabledFlag;
import app.jobs.RetryPolicy;

/**
 * Schedules its run from the time of the current click plus the configured send delay.
 */
@AnyThread
public final class ClickSendJob extends TrackerJob {
  @NonNull public static final String jobName = TrackerConstants.CLICK_SEND_JOB;
  public static final TrackerTag tracker;

  static {
    TrackerFactory factory = TrackerProvider.factory();
    tracker = n.c(factory, factory, "Tracker", jobName);
  }

  public ClickSendJob() {
    super(tracker, jobName);
  }

  @Override public void onActionResult(@NonNull TrackerJobContext ctx, boolean wasSuccess) {
    // Event 8 is dispatched only after a successful action, and only while a click is present and
    // enabled.
    if (wasSuccess && ctx.clickInfo.click != null && ctx.clickInfo.enabled) {
      ctx.eventHandler.dispatch(8);
    }
  }

  @Override public @NonNull EnabledFlag checkAction(@NonNull TrackerJobContext ctx) {
    return EnabledFlag.createEnabled(); // Always enabled
  }

  @Override public @NonNull RetryPolicy computeRunDelay(@NonNull TrackerJobContext ctx) {
    // First check if there is a valid click.
    if (!(ctx.clickInfo.click != null && ctx.clickInfo.enabled)) { return RetryPolicy.unlimited(); }
    // Do not even attempt to run if disabled
    if (!ctx.component.config().isEnabled()) { return RetryPolicy.none(); }
    // pendingClick is read under the queue's lock. A click already waiting there returns
    // unlimited() without computing any delay.
    ClickQueue clickQueue = ctx.component.clickQueue();
    PendingClick pendingClick;
    synchronized (clickQueue) {
      pendingClick = clickQueue.pendingClick;
    }
    if (pendingClick != null) { return RetryPolicy.unlimited(); }
    // The wait period depends on the send-delay,
    // and the timestamp of the click.
    long waitPeriod = TimeUtils.parseDelay(ctx.component.config().settings().sendDelay.value);
    // The parsed send delay is added to clickInfo.clickTimeMillis. Example: 5,000,000 plus a delay of
    // 2,000 gives 5,002,000.
    long nextTime = ctx.clickInfo.clickTimeMillis + waitPeriod;
    // Strictly past nextTime returns unlimited(). Otherwise the delay is the time left until
    // nextTime.
    return System.currentTimeMillis() > nextTime ? RetryPolicy.unlimited() : RetryPolicy.delayed(nextTime - System.currentTimeMillis());
  }
}
