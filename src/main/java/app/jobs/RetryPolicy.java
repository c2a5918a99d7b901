package app.jobs;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Immutable description of whether and after which delay to retry.
 */
@AnyThread
public final class RetryPolicy {

    /**
     * Whether or not to reschedule.
     */
    public final boolean reschedule;

    /**
     * Delay before retrying, or -1 when no delay is set.
     */
    public final long delayMillis;

    public RetryPolicy(long delayMillis, boolean reschedule) {
        this.reschedule = reschedule;
        this.delayMillis = delayMillis;
    }

    /**
     * Configure {@link RetryPolicy} to reschedule without a delay.
     */
    @NonNull public static RetryPolicy unlimited() {
        // -1 means no delay is set, as described on delayMillis.
        return new RetryPolicy(-1, true);
    }

    /**
     * Configure {@link RetryPolicy} to not reschedule.
     */
    @NonNull public static RetryPolicy none() {
        return new RetryPolicy(-1, false);
    }

    /**
     * Configure {@link RetryPolicy} with a delay; negative values are clamped to zero.
     *
     * @param timeout The delay to wait before retrying.
     */
    @NonNull public static RetryPolicy delayed(long timeout) {
        // Negative timeouts are clamped, so delayed(-5) gives delayMillis 0; reschedule stays
        // false, so only the delay is carried.
        return new RetryPolicy(Math.max(0, timeout), false);
    }
}
