package app.payload;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import queue.QueueChange;

/**
 * Listens for changes to the payload queue.
 */
@AnyThread
public interface PayloadQueueListener {

    /**
     * Called when the payload queue is changed.
     *
     * @param source of the queue that has changed
     * @param change the change that occurred
     */
    @WorkerThread
    void onPayloadQueueChanged(@NonNull PayloadQueueSource source, @NonNull QueueChange change);
}
