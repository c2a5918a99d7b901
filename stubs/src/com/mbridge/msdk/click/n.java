// Stand-in for an R8-outlined helper that the build merged into a Mintegral SDK class (not served):
// it builds the Kochava class logger for a tag, in the three logger types the copies name.
package com.mbridge.msdk.click;

public final class n {
    public static log.Logger c(log.LogManager manager, log.LogManager manager2, String sdk, String name) {
        return new log.Logger();
    }

    public static app.tracker.log.TrackerTag c(app.tracker.log.TrackerFactory factory, app.tracker.log.TrackerFactory factory2, String sdk, String name) {
        return new app.tracker.log.TrackerTag();
    }

    public static tracking.TrackerConfig c(tracking.Tracker tracker, tracking.Tracker tracker2, String sdk, String name) {
        return new tracking.TrackerConfig();
    }
}
