// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.tracker.provider;

public final class TrackerProvider {
    public static app.tracker.log.TrackerFactory factory() {
        return new app.tracker.log.TrackerFactory();
    }
}
