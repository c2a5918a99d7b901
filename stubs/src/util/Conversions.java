// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package util;

public final class Conversions {
    public static double toSeconds(long millis) {
        return millis / 1000.0;
    }

    public static long toMillis(double seconds) {
        return Math.round(seconds * 1000);
    }
}
