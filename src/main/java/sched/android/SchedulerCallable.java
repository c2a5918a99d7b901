/*
 * Returns the main-thread scheduler from MainScheduler's holder, which is created on the first
 * call.
 */
package sched.android;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

public final class SchedulerCallable implements Callable<Scheduler> {
    @Override public Scheduler call() throws Exception {
        return MainScheduler.MainSchedulerHolder.INSTANCE;
    }
}
