// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package payload;

public class ActionEntry implements app.attribution.ActionRequest {
    public Details details;

    public static class Details {
        public ActionType type;
    }
}
