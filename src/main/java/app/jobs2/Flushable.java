/*
 * Flush callback, annotated to run on a worker thread; ListenerNotifier calls it.
 */
package app.jobs2;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

@AnyThread
public interface Flushable {

    @WorkerThread
    void flush();
}
