// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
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
