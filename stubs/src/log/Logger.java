// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package log;

public class Logger {
    public void log(Object message) {}
}
