// Stand-in for a Kochava SDK internal (not served): only the members the app's copy of the
// SDK uses; it stores, sends and schedules nothing.
package base;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public class BaseRequest {
    public long[] retryDelaysMillis;

    public BaseRequest(Context context, Uri uri, resource.StringResponse response) {}

    public util.LoadResult load(resource.Resource stats) throws IOException {
        throw new IOException("Kochava stand-in: no network");
    }
}
