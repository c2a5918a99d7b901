// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package util;

public class LoadResult {
    public Object response;
    public Object extras;
    public Object attempt;
}
