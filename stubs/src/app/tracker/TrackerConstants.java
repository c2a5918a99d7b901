// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.tracker;

public final class TrackerConstants {
    public static final String CLICK_SEND_JOB = "JobClickSend";
    public static final String EXPIRED_CLICK_JOB = "JobExpiredClick";
    public static final String CLICK_TYPE = "JobClick";
    public static final String FALLBACK_TYPE = "JobClickFallback";
}
