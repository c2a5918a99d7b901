// Stand-in for the Facebook SDK's batch-sending task (not served): nothing is sent.
package sdk;

import java.util.concurrent.Executor;

public class LogBatchTask {
    public final LogBatch batch;

    public LogBatchTask(LogBatch batch) {
        this.batch = batch;
    }

    public LogBatchTask executeOnExecutor(Executor executor) {
        return this;
    }
}
