package app.payload;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.attribution.AttributionResult;
import data.DataMap;
import data.Resource;
import request.RequestState;

/**
 * A payload service interface.
 */
@AnyThread
public interface PayloadService {

    /**
     * Must not be called on the main thread.
     *
     * @param context the Android Context
     */
    @NonNull
    @WorkerThread
    AttributionResult fetchPayloads(@NonNull Context context, int timeoutMillis, @Nullable long[] attrStoreIds);

    /**
     * Returns whether the payload is allowed.
     *
     * @param requestState the current request state
     * @return whether the payload is allowed
     */
    boolean isAllowed(@NonNull RequestState requestState);

    /**
     * Runs off the main thread; filterPayload calls it before isAllowed so the check sees the
     * updated consent.
     */
    @WorkerThread
    void applyConsent(@NonNull Context context, @NonNull RequestState requestState);

    @NonNull
    DataMap getConfig();

    @NonNull
    DataMap getData();

    /**
     * The queue stores getCache().toString() as a payload's text form, which filterPayload reads
     * back through Payload.fromResource.
     */
    @NonNull
    Resource getCache();
}
