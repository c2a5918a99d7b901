// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package telemetry;

public interface Span {
    boolean isFinished();

    void finish();
}
