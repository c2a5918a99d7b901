// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package app.time;

public final class TimeUtils {
    public static long parseDelay(double seconds) {
        return Math.round(seconds * 1000);
    }
}
