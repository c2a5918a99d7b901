// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.instance;

public class InstanceState {
    public boolean paused;
}
