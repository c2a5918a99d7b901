// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package payload;

public class ActionEntry implements app.attribution.ActionRequest {
    public Details details;

    public static class Details {
        public ActionType type;
    }
}
