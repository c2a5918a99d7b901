// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package monitoring;

public final class TrackerFactory {
    public static tracking.Tracker create() {
        return new tracking.Tracker();
    }
}
