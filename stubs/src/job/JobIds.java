// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package job;

public final class JobIds {
    public static final String PAYLOAD_TRACKER = "JobPayloadTracker";
    public static final String PREREQUISITE = "JobPrerequisite";
}
