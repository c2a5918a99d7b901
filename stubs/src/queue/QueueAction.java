// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package queue;

public class QueueAction extends action.JobAction {
    public Object host;
}
