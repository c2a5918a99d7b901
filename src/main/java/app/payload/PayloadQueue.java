package app.payload;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import client.Client;
import queue.QueueChange;
import queue.QueueChangeListener;
import queue.StorageQueue;
import util.CollectionUtil;

/**
 * A payload queue which notifies its listeners when it changes.
 */
@AnyThread
public final class PayloadQueue implements PayloadQueueSource, QueueChangeListener {

    public final List<PayloadQueueListener> listeners = new ArrayList<>();
    public final StorageQueue queue;
    public boolean registered = false;

    /**
     * @param context the Application Context
     */
    public PayloadQueue(final Context context, final Client client, final String extension) {
        // The storage queue holds at most 100 entries.
        queue = new StorageQueue(context, client, extension, Math.max(1, 100));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onQueueChanged(@NonNull final QueueChange change) {
        // Dispatches over a copy so listeners added or removed during the loop do not disturb it.
        final ArrayList<PayloadQueueListener> queueListeners = CollectionUtil.copy(listeners);
        if (queueListeners.isEmpty()) {
            return;
        }
        for (PayloadQueueListener listener : queueListeners) {
            listener.onPayloadQueueChanged(this, change);
        }
    }

    /**
     * Adds a payload to the queue.
     *
     * @return false if the queue is full
     */
    public synchronized boolean add(@NonNull final PayloadService payload) {
        // The payload is serialized before the queue lock is taken.
        final String data = payload.getCache().toString();
        // Locks are taken as this, then queue; other paths must keep that order to avoid deadlock.
        synchronized (queue) {
            // A maxSize of zero or less means no limit.
            final boolean full = queue.maxSize > 0 && queue.size() >= queue.maxSize;
            if (full) {
                return false;
            }
            queue.add(data);
            // Listeners are notified while both locks are held.
            queue.notifyChange(QueueChange.Add);
            return true;
        }
    }

    /**
     * Returns the number of payloads in the queue.
     */
    public synchronized int size() {
        return queue.size();
    }

    /**
     * Removes the first element from the payload queue.
     */
    public synchronized void remove() {
        synchronized (queue) {
            // Remove is announced even when the queue was already empty.
            queue.removeFirst();
            queue.notifyChange(QueueChange.Remove);
        }
    }

    /**
     * Clears all payloads from the queue.
     */
    public synchronized void removeAll() {
        synchronized (queue) {
            // stops when the queue is empty or a removal fails
            while (queue.size() > 0 && queue.removeFirst()) {
            }
            queue.notifyChange(QueueChange.RemoveAll);
        }
    }

    /**
     * Adds a listener to the observable payload queue.
     *
     * @param listener the listener to receive events when the queue changes
     */
    public synchronized void addListener(@NonNull final PayloadQueueListener listener) {
        // Removing first keeps each listener once and moves a re-added one to the end.
        listeners.remove(listener);
        listeners.add(listener);

        // This queue registers with the storage queue only once, however many listeners are added.
        if (!registered) {
            queue.listeners.remove(this);
            queue.listeners.add(this);
            registered = true;
        }
    }
}
