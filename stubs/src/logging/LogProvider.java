// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package logging;

public final class LogProvider {
    public static log.LogManager getManager() {
        return new log.LogManager();
    }
}
