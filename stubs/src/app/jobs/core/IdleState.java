// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.jobs.core;

public class IdleState implements JobState {
}
