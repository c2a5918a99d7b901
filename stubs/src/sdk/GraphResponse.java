// Stand-in for the Facebook SDK's GraphResponse (not served): the error and JSON body only.
package sdk;

import org.json.JSONObject;

public class GraphResponse {
    private final Object error;
    private final JSONObject jsonObject;

    public GraphResponse(Object error, JSONObject jsonObject) {
        this.error = error;
        this.jsonObject = jsonObject;
    }

    public Object getError() {
        return error;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
