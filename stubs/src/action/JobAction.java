// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package action;

public class JobAction {
}
