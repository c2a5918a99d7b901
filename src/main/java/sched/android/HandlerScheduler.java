package sched.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import scheduling.TaskScheduler;

import disposing.DisposeHandle;

import handles.EmptyHandle;

import reporting.ErrorReporter;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends TaskScheduler {
    public final Handler handler;

    public final boolean async;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        // Messages are always marked asynchronous, so looper sync barriers do not hold them back.
        this.async = true;
    }

    @Override
    public TaskWorker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @Override
    @SuppressLint("NewApi")
    public DisposeHandle scheduleDirect(com.applovin.adview.a_2 run, TimeUnit unit) {
        // The delay here is always 0 ms, whatever unit is given.
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        handler.sendMessageDelayed(message, unit.toMillis(0L));
        return scheduled;
    }

    public static final class HandlerWorker extends TaskWorker {
        public final Handler handler;
        public final boolean async;

        /**
         * volatile so a dispose on one thread is seen by schedule running on another.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        @SuppressLint("NewApi")
        public DisposeHandle schedule(Runnable runnable, long delay, TimeUnit unit) {
            if (runnable == null) {
                throw new NullPointerException("run == null");
            }

            if (unit == null) {
                throw new NullPointerException("unit == null");
            }

            // A disposed worker posts nothing and returns the shared empty handle.
            if (disposed) {
                return EmptyHandle.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, runnable);
            Message message = Message.obtain(handler, scheduled);
            // Tagging each message with this worker lets dispose remove all of its pending
            // messages by token in one call.
            message.obj = this;
            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Checked again after posting: a dispose that ran meanwhile may have missed this
            // message, so it is removed here.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyHandle.INSTANCE;
            }
            return scheduled;
        }

        @Override public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }

    }

    public static final class ScheduledRunnable implements Runnable, DisposeHandle {
        public final Handler handler;
        public final Runnable runnable;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Removes only a still-pending post; a task already running finishes.
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                // Errors from the task go to the global error handler.
                ErrorReporter.onError(t);
            }
        }
    }
}
