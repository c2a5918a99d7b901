// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package queue;

public interface QueueChangeListener {
    void onQueueChanged(QueueChange change);
}
