// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package queue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class StorageQueue {
    public final int maxSize;
    public final List<QueueChangeListener> listeners = new ArrayList<>();
    public final SharedPreferences preferences;
    private final List<String> items = new ArrayList<>();

    public StorageQueue(Context context, client.Client client, String extension, int maxSize) {
        this.maxSize = maxSize;
        this.preferences = context.getSharedPreferences("kochava_queue_" + extension, Context.MODE_PRIVATE);
    }

    public int size() {
        return items.size();
    }

    public void add(String data) {
        items.add(data);
    }

    public boolean removeFirst() {
        if (items.isEmpty()) return false;
        items.remove(0);
        return true;
    }

    public void notifyChange(QueueChange change) {}
}
