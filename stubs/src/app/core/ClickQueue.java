// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.core;

public class ClickQueue {
    public app.tracker.jobs.PendingClick pendingClick;
}
