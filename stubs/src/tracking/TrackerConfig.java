// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package tracking;

public class TrackerConfig {
}
