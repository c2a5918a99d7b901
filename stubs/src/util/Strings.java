// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package util;

public final class Strings {
    public static String defaultIfNull(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
