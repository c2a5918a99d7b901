// Stand-in for Firebase Crashlytics internals (not served): only the members the app's copied code calls; does nothing.
package p4;

import java.util.concurrent.ExecutorService;

public final class s0_2 {
    public static ExecutorService a;
}
