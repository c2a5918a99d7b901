// Stand-in for the Facebook SDK's GraphRequest (not served): a request is only built, never sent.
package sdk;

import org.json.JSONObject;

public class GraphRequest {
    public final String graphPath;
    public final JSONObject graphObject;
    public final Callback callback;

    public GraphRequest(String graphPath, JSONObject graphObject, Callback callback) {
        this.graphPath = graphPath;
        this.graphObject = graphObject;
        this.callback = callback;
    }

    /**
     * Drops the access token, which the Facebook SDK's newPostRequest attaches to the request.
     */
    public static GraphRequest newPostRequest(Object accessToken, String graphPath, JSONObject graphObject, Callback callback) {
        return new GraphRequest(graphPath, graphObject, callback);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
