package sched.android;

import java.util.concurrent.Callable;

import scheduling.TaskScheduler;

public final class SchedulerCallable implements Callable<TaskScheduler> {
    /**
     * Reading the holder's field creates its main-looper scheduler on first access.
     */
    @Override public TaskScheduler call() throws Exception {
        return MainScheduler.MainSchedulerHolder.INSTANCE;
    }
}
