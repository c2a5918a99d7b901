// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package base;

public interface BaseResult {
    long getTimestampMillis();

    long getDurationMillis();
}
