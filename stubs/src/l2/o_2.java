// Stand-in for Firebase datatransport internals (not served): called members only; does nothing.
package l2;

public class o_2 {
    public m2.y_2 c;
}
