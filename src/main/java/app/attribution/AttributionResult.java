/*
 * Immutable value holding the outcome of one attribution call: a success flag, retry instructions,
 * timing, a stats payload, response data and extras. The create factory builds failure results
 * with empty data and extras; successes use the constructor directly. getData lets the response be
 * read only when success is true.
 */
package app.attribution;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import base.BaseResult;
import resource.JsonObject;
import resource.Resource;
import resource.Response;
import resource.StringResponse;

@AnyThread
public final class AttributionResult implements AttributionOutcome, BaseResult {

    public final boolean success;
    public final boolean retryable;
    public final long retryDelayMillis;
    public final long timestampMillis;
    public final long durationMillis;
    public final JsonObject payload;
    public final Response data;
    public final JsonObject extras;

    /**
     * elapsedTimeMillis becomes durationMillis and stats becomes the payload. Success is always
     * false here.
     */
    public static AttributionResult create(long startTimeMillis, long elapsedTimeMillis, boolean retry, long delayMillis, Resource stats, int resultAttempt) {
        return new AttributionResult(false, retry, delayMillis, startTimeMillis, elapsedTimeMillis, stats, new StringResponse(""), Resource.create());
    }

    public AttributionResult(boolean success, boolean retryable, long retryDelayMillis, long timestampMillis, long durationMillis, Resource payload, Response data, JsonObject extras) {
        this.success = success;
        this.retryable = retryable;
        this.retryDelayMillis = retryDelayMillis;
        this.timestampMillis = timestampMillis;
        this.durationMillis = durationMillis;
        this.payload = payload;
        this.data = data;
        this.extras = extras;
    }

    @Override
    public long getTimestampMillis() {
        return this.timestampMillis;
    }

    @Override
    public long getDurationMillis() {
        return this.durationMillis;
    }

    @Override
    @NonNull
    public Response getData() {
        // Any result with success false throws here, whatever data it was built with.
        if (this.success) return this.data;
        throw new IllegalStateException("Data not accessible on failure.");
    }
}
