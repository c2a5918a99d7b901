// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package app.jobs2;

import android.content.Context;

public class QueueEntry {
    public Object host;
    public Item item;
    public request.RequestState position;

    public static class Item {
        public Context data;
    }
}
