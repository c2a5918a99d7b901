// Stand-in for the Facebook SDK's request batch (not served): only holds the requests.
package sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LogBatch {
    public final List<GraphRequest> requests;

    public LogBatch(Collection<GraphRequest> requests) {
        this.requests = new ArrayList<>(requests);
    }
}
