// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package job;

public final class JobIds {
    public static final String PAYLOAD_TRACKER = "JobPayloadTracker";
    public static final String PREREQUISITE = "JobPrerequisite";
}
