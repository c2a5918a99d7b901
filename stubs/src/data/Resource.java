// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package data;

public interface Resource {
}
