// Stand-in for Firebase Remote Config's fetch handler (firebase-config is not served): fetches
// nothing and hands back the task it is given.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import java.util.Map;

public class b_2 {
    public Task b(long minimumFetchIntervalInSeconds, Task task, Map customHeaders) {
        return task;
    }
}
