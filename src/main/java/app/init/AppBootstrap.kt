/*
 * Collects process-wide startup helpers. These are a stack-trace trimmer that collapses repeated
 * frame sequences, and a one-time activation that wires the interstitial content observer,
 * lifecycle tracker and screen metrics. It also has small helpers for serializers, shared flows,
 * backpressure request counters and alarm rescheduling. activate hands the trimmer it creates to
 * ContentChangeObserver, and addCapped and produced together maintain an AtomicLong request count
 * in which Long.MAX_VALUE means unbounded.
 */
package app.init

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.WindowManager
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.flow.MutableSharedFlow
import ads.init.ContextHolder
import monitor.InterstitialCallback
import monitor.LifecycleTracker
import observers.ContentChangeObserver
import kotlinx.coroutines.channels.BufferOverflow
import app.alarm.AlarmScheduler
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonNull
import threadcontext.Marker
import threading.MainThreadUtil
import trace.StackTraceTrimmer
import utils.ScreenUtils
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class AppBootstrap : StackTraceTrimmer {

    /**
     * Walks the frames once, keeping in map the last index at which each frame started a step;
     * when a frame was seen before and the window from that index up to i repeats right at i, the
     * whole window is handled at once. For frames A B A B A B C, at i=2 the window A B matches, is
     * copied with depth 2 and i jumps to 4; at i=4 it is copied again with depth 3; C resets
     * depth, and all 7 frames are kept.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Detect repeated sequences of stack trace elements
        var newSize = 0 // size of new stacktrace
        var depth = 1 // depth counter
        val map: MutableMap<StackTraceElement, Int> = HashMap()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var i = 0
        while (i < elements.size) {
            val key = elements[i]
            val lastSeen = map[key]
            var last = i
            // isEquals also fails when the window would run past the end, so a partial repeat at
            // the tail goes to the else branch and is kept frame by frame.
            if (lastSeen != null && isEquals(elements, lastSeen, i)) {
                val size = i - lastSeen // the repeated sequence size
                // The first copy goes through the else branch with depth = 1, so at most 9 repeats
                // follow it, 10 copies in all.
                if (depth < 10) {
                    System.arraycopy(elements, i, trimmed, newSize, size)
                    newSize += size
                    depth++
                }
                // skip the rest of the repeated sequence
                last = size - 1 + i
            } else {
                trimmed[newSize] = elements[i]
                newSize++
                depth = 1
            }
            // Only the frame at the start of each step is recorded, so frames skipped inside a
            // repeated window keep their older index.
            map[key] = i
            i = last + 1
        }
        // Copy shortened trace
        val stackTrace = arrayOfNulls<StackTraceElement>(newSize)
        System.arraycopy(trimmed, 0, stackTrace, 0, newSize)
        // The original array is returned when nothing was dropped; otherwise the cast holds
        // because every one of the first newSize slots was filled.
        @Suppress("UNCHECKED_CAST")
        return if (newSize < elements.size) stackTrace as Array<StackTraceElement> else elements
    }

    /**
     * Compares the window elements[prevIndex until currentIndex] with the same-length window that
     * starts at currentIndex, frame by frame.
     */
    private fun isEquals(elements: Array<StackTraceElement>, prevIndex: Int, currentIndex: Int): Boolean {
        val windowSize = currentIndex - prevIndex
        // A window that ends exactly on the last frame still fits, since only a sum greater than
        // the size is rejected.
        if (currentIndex + windowSize > elements.size) {
            return false
        }
        for (i in 0 until windowSize) {
            if (!elements[prevIndex + i].equals(elements[currentIndex + i])) {
                return false
            }
        }
        return true
    }

    companion object {

        /**
         * Its activated flag keeps activate from doing its setup more than once.
         */
        @JvmField
        var activationState = ActivationState()

        @JvmField
        val NO_VALUE = Marker("NO_VALUE")

        @JvmStatic
        fun <T> keyedSerializer(valueSerializer: KSerializer<T>) =
            MapSerializer(JsonNull.serializer(), valueSerializer)

        /**
         * Validates the arguments, then turns the total capacity back into the extra capacity that
         * MutableSharedFlow expects. For example, replay 1 and extra 2 give capacity 3, so it
         * passes 1 and 3 - 1 = 2. A sum past Int.MAX_VALUE is clamped, so the extra capacity
         * becomes Int.MAX_VALUE - replay.
         */
        @JvmStatic
        fun <T> mutableSharedFlow(
            replay: Int = 0,
            extraBufferCapacity: Int = 0,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): MutableSharedFlow<T> {
            require(replay >= 0) { "replay cannot be negative, but was $replay" }
            require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
            // A dropping strategy needs a buffer to drop from, so with no replay and no extra
            // capacity only SUSPEND is accepted.
            require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
                "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
            }
            val capacity = replay + extraBufferCapacity
            // an overflowing sum means an unlimited buffer
            val bufferCapacity = if (capacity < 0) Int.MAX_VALUE else capacity
            return MutableSharedFlow(replay, bufferCapacity - replay, onBufferOverflow)
        }

        @JvmStatic
        fun activate(context: Context) {
            val state = activationState
            val applicationContext = context.applicationContext
            requireNotNull(applicationContext) { "Application Context cannot be null" }
            // The flag is set before any setup, so if a later step throws, calling again will not
            // redo the work.
            if (!state.activated) {
                state.activated = true
                val callback = InterstitialCallback.getInstance()
                val trimmer = AppBootstrap()
                // Handler() binds to the calling thread's Looper, so activate has to run on a
                // thread that has one, such as the main thread.
                val handler = Handler()
                callback.contentObserver = ContentChangeObserver(handler, applicationContext, trimmer, callback)
                val tracker = LifecycleTracker.INSTANCE
                // Activity lifecycle callbacks can be registered only on an Application, so other
                // context types skip tracking.
                if (applicationContext is Application) {
                    applicationContext.registerActivityLifecycleCallbacks(tracker)
                }
                ScreenUtils.density = applicationContext.resources.displayMetrics.density
                // The nullable cast leaves windowManager null instead of throwing when the service
                // is missing.
                ScreenUtils.windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                // The ads' app-context holder; created here if the ads have not started yet.
                val app = applicationContext.applicationContext as? Application
                if (app != null && ContextHolder.instance == null) ContextHolder.instance = ContextHolder(app)
            }
        }

        // Adds n to the requested amount, capping at Long.MAX_VALUE
        @JvmStatic
        fun addCapped(requested: AtomicLong, n: Long) {
            var current: Long
            var next: Long
            // Retries whenever another thread changed the count between get and compareAndSet.
            do {
                current = requested.get()
                next = Long.MAX_VALUE
                // Long.MAX_VALUE marks an unbounded count, which is never changed.
                if (current == Long.MAX_VALUE) {
                    return
                }
                val sum = current + n
                // An overflowing sum wraps negative and leaves next at Long.MAX_VALUE; for
                // example, Long.MAX_VALUE - 1 plus 5 stores Long.MAX_VALUE.
                if (sum >= 0L) {
                    next = sum
                }
            } while (!requested.compareAndSet(current, next))
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        /**
         * Returns the serializer unchanged when its descriptor already allows null and wraps it
         * otherwise; the unchecked cast only satisfies the non-null bound of the nullable
         * extension.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> nullable(serializer: KSerializer<T>): KSerializer<*> =
            if (!serializer.descriptor.isNullable) (serializer as KSerializer<Any>).nullable else serializer

        // Subtracts n from the requested amount, reporting an error when it would go negative
        @JvmStatic
        fun produced(requested: AtomicLong, n: Long) {
            var current: Long
            var next: Long
            do {
                current = requested.get()
                // An unbounded count is not decremented.
                if (current == Long.MAX_VALUE) {
                    return
                }
                next = current - n
                // Producing more than was requested is reported through RxJavaPlugins.onError and
                // the count is floored at zero; for example, current 3 and n 5 report -2 and store
                // 0.
                if (next < 0L) {
                    RxJavaPlugins.onError(IllegalStateException("More produced than requested: $next"))
                    next = 0L
                }
            } while (!requested.compareAndSet(current, next))
        }

        /**
         * Cancels any existing alarm broadcast for request code 21342 with AlarmScheduler's
         * intent, then schedules an AlarmScheduler task on the main-thread scheduler to run after
         * 3000 ms.
         */
        @JvmStatic
        fun rescheduleAlarm(context: MyApp) {
            try {
                val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
                // is used there and FLAG_UPDATE_CURRENT on older versions.
                val broadcast = PendingIntent.getBroadcast(
                    context, 21342, AlarmScheduler.alarmIntent(context),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
                if (broadcast != null) {
                    // Both the alarm and the PendingIntent itself are cancelled, so a later
                    // getBroadcast creates a new PendingIntent.
                    manager.cancel(broadcast)
                    broadcast.cancel()
                }
            } catch (e: Exception) {
            }
            // This still runs when the cancel step threw, because the catch swallows every
            // Exception.
            val task = AlarmScheduler(context, 2)
            MainThreadUtil.getInstance().scheduler.schedule(task, 3000L, TimeUnit.MILLISECONDS)
        }

        @JvmStatic
        fun onSuspended(frame: CoroutineStackFrame) {
        }
    }
}
