// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package tasks;

public interface TaskCallback {
    void execute();
}
