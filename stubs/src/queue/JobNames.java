// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package queue;

import java.util.ArrayList;
import java.util.List;

public final class JobNames {
    public static final List<String> names = new ArrayList<>();
    public static final String queueFirst = "JobPayloadQueueInstall";
    public static final String queueSecond = "JobPayloadQueueUpdates";
    public static final String queueLast = "JobPayloadQueueIdentityLink";
}
