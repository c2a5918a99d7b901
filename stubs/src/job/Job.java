// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package job;

import java.util.List;

public class Job {
    public Job(String id, List<String> dependencies, log.Logger logger) {}
}
