/*
 * Lets a JobController act as a TaskCallback: execute() casts the host to jobhost.JobHostTask and
 * calls onCallback, which fails if the host is of another type.
 */
package app.jobs;

import jobcontrol.JobController;

public final class HostCallbackAdapter implements tasks.TaskCallback {
    public final JobController host;

    public HostCallbackAdapter(JobController host) {
        this.host = host;
    }

    @Override public final void execute() {
        ((jobhost.JobHostTask) host).onCallback();
    }
}
