// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.concurrency;

public enum Dispatcher {
    IO, UI, Worker
}
