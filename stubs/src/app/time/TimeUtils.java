// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.time;

public final class TimeUtils {
    public static long parseDelay(double seconds) {
        return Math.round(seconds * 1000);
    }
}
