// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.tracker.log;

public class TrackerTag {
}
