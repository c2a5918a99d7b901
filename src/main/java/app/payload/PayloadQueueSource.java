/*
 * Queue view for reading its size, adding listeners and removing entries.
 */
package app.payload;

import androidx.annotation.AnyThread;

@AnyThread
public interface PayloadQueueSource {
    int size();

    void addListener(PayloadQueueListener listener);

    void remove();
}
