// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package resource;

public class Resource extends JsonObject {
    public static Resource create() {
        return new Resource();
    }

    public void putString(String key, String value) {}

    public void putNumber(String key, double value) {}
}
