/*
 * Defines the payload tracker job, registered under the tracker id and declaring three jobs it
 * depends on: the prerequisite job, the install job and the payload back-fill job.
 */
package app.payload;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.mbridge.msdk.click.n;

import java.util.Arrays;

import job.Job;
import job.JobIds;
import log.LogManager;
import log.Logger;
import logging.LogProvider;

/**
 * Tracker job that depends on the install and payload back-fill jobs.
 */
@AnyThread
public final class PayloadTrackerJobs extends Job {

    @NonNull public static final String trackerName = JobIds.PAYLOAD_TRACKER;
    public static final Logger logger;

    static {
        final LogManager logManager = LogProvider.getManager();
        // Built once when the class loads, shared by every instance and handed to the Job
        // constructor.
        logger = n.c(logManager, logManager, "Tracker", trackerName);
    }

    public PayloadTrackerJobs() {
        super(trackerName, Arrays.asList(
            JobIds.PREREQUISITE,
            "JobInstall",
            "JobBackFillPayloads"
        ), logger);
    }

}
