// Stand-in for Firebase Crashlytics internals (not served): called members only; does nothing.
package p4;

import java.util.concurrent.ExecutorService;

public final class s0_2 {
    public static ExecutorService a;
}
