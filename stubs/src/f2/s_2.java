// Stand-in for Firebase datatransport internals (not served): called members only; does nothing.
package f2;

public class s_2 {
}
