/*
 * Declares no members of its own and only narrows JobHostApi.
 */
package app.jobs;

import androidx.annotation.AnyThread;

@AnyThread
public interface JobHost<JobHostParametersType> extends jobhost.JobHostApi<JobHostParametersType> {

}
