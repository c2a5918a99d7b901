/*
 * Runnable that calls flush on each listener in list order, on whatever thread runs it.
 */
package app.jobs2;

import java.util.ArrayList;
import java.util.List;

public final class ListenerNotifier implements Runnable {

    public final List<Flushable> listeners;

    public ListenerNotifier(ArrayList<Flushable> listeners, boolean flag) {
        // The list is stored by reference, so listeners added before run are flushed too.
        this.listeners = listeners;
    }

    @Override
    public void run() {

        for (Flushable listener : this.listeners) {
            listener.flush();
        }
    }
}
