/*
 * Provides the shared RxJava scheduler for the Android main thread, backed by a HandlerScheduler
 * on the main looper.
 */
package sched.android;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

public final class MainScheduler {

    /**
     * The nested holder class is initialized only on first access, which is when the main-looper
     * handler gets created.
     */
    public static final class MainSchedulerHolder {
        public static final HandlerScheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    public static final Scheduler mainScheduler;

    static {
        SchedulerCallable callable = new SchedulerCallable();
        Scheduler scheduler;
        try {
            scheduler = callable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            // Exceptions.propagate rethrows runtime exceptions and errors unchanged and wraps
            // checked ones, so any failure here fails class initialization.
            throw Exceptions.propagate(e);
        }
        mainScheduler = scheduler;
    }
}
