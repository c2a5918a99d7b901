// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package util;

public final class Conversions {
    public static double toSeconds(long millis) {
        return millis / 1000.0;
    }

    public static long toMillis(double seconds) {
        return Math.round(seconds * 1000);
    }
}
