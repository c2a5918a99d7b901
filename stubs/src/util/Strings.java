// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package util;

public final class Strings {
    public static String defaultIfNull(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
