// Stand-in for Firebase Remote Config's internal cached configs (firebase-config is not served):
// the values as one JSON object.
package app.config.store;

import org.json.JSONObject;

public final class ConfigCache {
    public final JSONObject json;

    public ConfigCache(JSONObject json) {
        this.json = json;
    }
}
