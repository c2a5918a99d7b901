/*
 * Decision built by buildResult: done ends the action, retry asks for another attempt, and a
 * negative delayMillis requests the default backoff.
 */
package app.attribution;

import androidx.annotation.AnyThread;

@AnyThread
public final class RetryDecision {

    public final boolean done;
    public final boolean retry;
    public final long delayMillis;

    public RetryDecision(boolean done, boolean retry, long delayMillis) {
        this.done = done;
        this.retry = retry;
        this.delayMillis = delayMillis;
    }
}
