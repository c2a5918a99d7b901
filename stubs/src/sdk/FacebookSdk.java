// Stand-in for the Facebook SDK's settings (not served): no logging behaviors, a fixed version
// string and an executor that runs tasks in place.
package sdk;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class FacebookSdk {
    public static final Set<String> loggingBehaviors = Collections.emptySet();

    public static String getSdkVersion() {
        return "v0.0";
    }

    public static Executor getExecutor() {
        return Runnable::run;
    }
}
