// Stand-in for Firebase Crashlytics internals (not served): only the members the app's copied code calls; does nothing.
package l4;

public class b_2 {
    public n4.a_2 a;
}
