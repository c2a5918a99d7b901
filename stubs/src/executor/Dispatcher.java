// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package executor;

public enum Dispatcher {
    IO, UI, Worker
}
