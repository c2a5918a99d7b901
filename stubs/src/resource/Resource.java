// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package resource;

public class Resource extends JsonObject {
    public static Resource create() {
        return new Resource();
    }

    public void putString(String key, String value) {}

    public void putNumber(String key, double value) {}
}
