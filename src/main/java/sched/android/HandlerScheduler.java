/*
 * Runs RxJava tasks on an Android Handler's thread. scheduleDirect and each HandlerWorker wrap a
 * task in a ScheduledRunnable, post it as an asynchronous Message after the delay in milliseconds,
 * and return it so the caller can cancel just that task. A worker tags its messages with itself,
 * so disposing the worker drops all of its pending tasks at once.
 */
package sched.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    /**
     * The constructor sets this to true, so every posted message is marked asynchronous.
     */
    public final boolean async;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = true;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @Override
    @SuppressLint("NewApi")
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);
        // Asynchronous messages are not held back by synchronization barriers in the looper's
        // queue.
        if (async) {
            message.setAsynchronous(true);
        }
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        return scheduled;
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;
        public final boolean async;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        @SuppressLint("NewApi")
        public Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
            if (runnable == null) {
                throw new NullPointerException("run == null");
            }

            if (unit == null) {
                throw new NullPointerException("unit == null");
            }

            // A disposed worker accepts no new work and returns an empty disposable without
            // posting anything.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, runnable);
            Message message = Message.obtain(handler, scheduled);
            // The worker serves as the message token that dispose later passes to
            // removeCallbacksAndMessages.
            message.obj = this;
            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Checked again because dispose may run on another thread between the first check and
            // the post; in that case the task that was just posted is removed.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }
            return scheduled;
        }

        @Override public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }

    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;
        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Removing the callback cancels a task still waiting in the queue; a task that has
            // already started is not interrupted.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                // Errors from the task go to the global error handler.
                RxJavaPlugins.onError(t);
            }
        }
    }
}
