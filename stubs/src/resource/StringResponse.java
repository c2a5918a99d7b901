// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package resource;

public class StringResponse implements Response {
    public final String text;

    public StringResponse(String text) {
        this.text = text;
    }

    @Override
    public int code() {
        return 0;
    }

    @Override
    public JsonObject body() {
        return new JsonObject();
    }
}
