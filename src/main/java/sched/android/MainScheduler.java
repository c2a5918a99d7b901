package sched.android;

import android.os.Handler;
import android.os.Looper;

import scheduling.TaskScheduler;

import exceptions.ExceptionUtil;

public final class MainScheduler {

    /**
     * Holder class, so the Handler on the main Looper is created only when INSTANCE is first read.
     */
    public static final class MainSchedulerHolder {
        public static final HandlerScheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    public static final TaskScheduler mainScheduler;

    static {
        SchedulerCallable callable = new SchedulerCallable();
        TaskScheduler scheduler;
        try {
            scheduler = callable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw ExceptionUtil.propagate(e);
        }
        mainScheduler = scheduler;
    }
}
