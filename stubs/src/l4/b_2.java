// Stand-in for Firebase Crashlytics internals (not served): called members only; does nothing.
package l4;

public class b_2 {
    public n4.a_2 a;
}
