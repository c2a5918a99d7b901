// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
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
