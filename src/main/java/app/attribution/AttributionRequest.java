/*
 * Runs one attribution load and turns its outcome into an AttributionResult that carries either
 * success or retry instructions. request() times the inherited load call, records error, stack
 * trace and duration into a stats resource, and hands everything to buildResult. buildResult picks
 * a RetryDecision per action type. It then returns either a successful result holding the response
 * data, or a failed one whose delay comes from the decision, the retryDelaysMillis array, or a
 * fixed attempt-based backoff. request() is synchronized on the instance, and buildResult reads
 * the delay array under the same lock.
 */
package app.attribution;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import base.BaseRequest;
import payload.ActionEntry;
import payload.ActionType;
import resource.JsonObject;
import resource.Resource;
import resource.Response;
import resource.StringResponse;
import util.Conversions;
import util.LoadResult;
import util.Strings;

import java.io.IOException;

@AnyThread
public final class AttributionRequest extends BaseRequest {

    public AttributionRequest(@NonNull Context context, @NonNull Uri uri, @NonNull StringResponse stringResponse) {
        super(context, uri, stringResponse);
    }

    @NonNull
    @WorkerThread
    public final synchronized AttributionResult request(int attempt, @NonNull ActionRequest request) {

        long startTimeMillis = System.currentTimeMillis();
        Resource stats = Resource.create();
        // These defaults stay in place when load throws an IOException, so buildResult receives
        // non-null data and extras on that path too.
        Response data = new StringResponse("");
        JsonObject extras = Resource.create();
        int resultAttempt;

        try {

            LoadResult result = this.load(stats);
            // Null fields in the load result fall back to an empty response, a fresh resource, and
            // attempt 0.
            data = result.response != null ? (Response) result.response : new StringResponse("");
            extras = result.extras != null ? (JsonObject) result.extras : Resource.create();
            resultAttempt = result.attempt != null ? (Integer) result.attempt : 0;

        } catch (IOException ex) {

            // An IOException is turned into a failed result instead of being propagated. Its
            // message and stack trace go into stats, with empty strings standing in for nulls.
            try {
                stats.putString("error", Strings.defaultIfNull(ex.getMessage(), ""));
                stats.putString("stacktrace", Strings.defaultIfNull(Log.getStackTraceString(ex), ""));
                long durationMillis = System.currentTimeMillis() - startTimeMillis;
                return this.buildResult(attempt, request, startTimeMillis, durationMillis, stats, false, data, extras, 0);
            } finally {
                // The finally block writes duration after buildResult returns, into the same stats
                // object the returned result holds as its payload.
                stats.putNumber("duration", Conversions.toSeconds(System.currentTimeMillis() - startTimeMillis));
            }

        } catch (Throwable ex) {

            // Any other throwable is rethrown after duration is recorded, so no result is built.
            stats.putNumber("duration", Conversions.toSeconds(System.currentTimeMillis() - startTimeMillis));
            throw ex;
        }

        stats.putNumber("duration", Conversions.toSeconds(System.currentTimeMillis() - startTimeMillis));
        // The load succeeded here, but the action type and the response still decide whether a
        // retry is needed.
        return this.buildResult(attempt, request, startTimeMillis, System.currentTimeMillis() - startTimeMillis, stats, true, data, extras, resultAttempt);
    }

    @NonNull
    public final AttributionResult buildResult(int attempt, @NonNull ActionRequest request, long startTimeMillis, long durationMillis, @NonNull Resource stats, boolean success, @NonNull Response data, @NonNull JsonObject extras, int resultAttempt) {

        ActionEntry entry = (ActionEntry) request;
        ActionType type = entry.details.type;
        RetryDecision decision;
        // The labeled block assigns decision exactly once. Each rejecting branch breaks out, and
        // reaching the end of the block means the action is done.
        evaluate: {
            // Click: a failure with attempt below 3 retries with the backoff (delay -1). From
            // attempt 3 it gives up with retry false and delay 0. For example, a failure on
            // attempt 2 retries and one on attempt 3 does not. A success falls through to done.
            if (type == ActionType.Click) {
                if (!success) {
                    if (attempt < 3) {
                        decision = new RetryDecision(false, true, -1);
                        break evaluate;
                    }
                    decision = new RetryDecision(false, false, 0);
                    break evaluate;
                }
            } else if (type == ActionType.Smartlink) {
                // Smartlink is never retried: a failed load or a response code other than 9 ends
                // with retry false and delay 0.
                if (!success || data.code() != 9) {
                    decision = new RetryDecision(false, false, 0);
                    break evaluate;
                }
            } else {
                // Other types: a code other than 9, an empty body, or a body whose success flag is
                // missing or false is retried with the backoff.
                if (data.code() != 9 || data.body().length() == 0) {
                    decision = new RetryDecision(false, true, -1);
                    break evaluate;
                }

                JsonObject json = data.body();
                if (!json.getBoolean("success", Boolean.FALSE)) {
                    decision = new RetryDecision(false, true, -1);
                    break evaluate;
                }

                // Only GetAttribution can take a server-supplied delay. A positive data.retry
                // value, converted by Conversions.toMillis, becomes the exact retry delay in place
                // of the backoff. A zero or missing value falls through to done.
                if (entry.details.type == ActionType.GetAttribution) {

                    JsonObject responseData = json.getObject("data", false);
                    if (responseData != null && responseData.has("retry")) {

                        long retryMillis = Conversions.toMillis(responseData.getDouble("retry", 0.0));
                        if (retryMillis > 0) {
                            decision = new RetryDecision(false, true, Math.max(0, retryMillis));
                            break evaluate;
                        }
                    }
                }
            }

            decision = new RetryDecision(true, false, 0);
        }

        // Done means success: the result carries the response data and extras and is not
        // retryable.
        if (decision.done) {
            return new AttributionResult(true, false, 0, startTimeMillis, durationMillis, stats, data, extras);
        }

        long delayMillis = decision.delayMillis;
        // A negative delay marks that the backoff should be used; zero or positive delays are
        // passed on as given.
        if (delayMillis < 0) {

            boolean retry = decision.retry;
            long attemptDelay;
            synchronized (this) {

                long[] retryDelaysMillis = this.retryDelaysMillis;
                if (retryDelaysMillis != null && retryDelaysMillis.length != 0) {

                    // The attempt is clamped into the array. With three configured delays, attempt
                    // 0 or 1 uses index 0, attempt 2 uses index 1, and attempt 5 uses the last
                    // entry.
                    int index = Math.min(retryDelaysMillis.length - 1, Math.max(0, attempt - 1));
                    attemptDelay = this.retryDelaysMillis[index];

                } else {

                    // Default backoff when no retry delays are configured.
                    switch (Math.max(1, attempt)) {
                        // Attempt 1 or lower waits 7 s, attempt 2 waits 30 s, attempt 3 waits 5
                        // min, and attempt 4 or higher waits 30 min.
                        case 1:
                            attemptDelay = 7000;
                            break;
                        case 2:
                            attemptDelay = 30000;
                            break;
                        case 3:
                            attemptDelay = 300000;
                            break;
                        default:
                            attemptDelay = 1800000;
                            break;
                    }
                }
            }

            // Failed results carry stats as their payload with empty data and extras, so calling
            // getData on them throws.
            return AttributionResult.create(startTimeMillis, durationMillis, retry, attemptDelay, stats, resultAttempt);
        }

        // This covers the server-supplied delay and the give-up cases, which use delay 0.
        return AttributionResult.create(startTimeMillis, durationMillis, decision.retry, delayMillis, stats, resultAttempt);
    }
}
