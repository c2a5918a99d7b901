// Stand-in for Firebase datatransport internals (not served): only the members the app's copied code calls; does nothing.
package l2;

public class Uploader {
    public m2.y_2 eventStore;
}
