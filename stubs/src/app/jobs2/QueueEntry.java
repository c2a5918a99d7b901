// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.jobs2;

import android.content.Context;

public class QueueEntry {
    public Object host;
    public Item item;
    public request.RequestState requestState;

    public static class Item {
        public Context context;
    }
}
