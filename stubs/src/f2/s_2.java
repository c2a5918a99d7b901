// Stand-in for Firebase datatransport internals (not served): only the members the app's copied code calls; does nothing.
package f2;

public class s_2 {
}
