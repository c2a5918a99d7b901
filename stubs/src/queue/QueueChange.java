// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package queue;

public enum QueueChange {
    Add, Remove, RemoveAll
}
