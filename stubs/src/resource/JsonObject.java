// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package resource;

public class JsonObject {
    public boolean getBoolean(String key, Boolean fallback) {
        return fallback != null && fallback;
    }

    public JsonObject getObject(String key, boolean create) {
        return create ? new JsonObject() : null;
    }

    public boolean has(String key) {
        return false;
    }

    public double getDouble(String key, double fallback) {
        return fallback;
    }

    public int length() {
        return 0;
    }
}
