/*
 * MainThreadUtil posts Runnables to a lazily made main-looper Handler and runs background work on
 * a lazily made cached thread pool. MainScheduler converts any TimeUnit delay to milliseconds
 * through postDelayed, and getInstance and runOnMainThread are aliases for Java callers.
 */
package threading

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The app's one helper for running work on the main thread (post, postDelayed, runOnMain...),
 * plus execute() for short background work.
 */
object MainThreadUtil {
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * A cached pool starts threads on demand and reuses idle ones, with no upper bound.
     */
    private val background: ExecutorService by lazy { Executors.newCachedThreadPool() }

    /** Runs tasks on the main thread after a delay. */
    class MainScheduler internal constructor() {
        fun schedule(task: Runnable, delay: Long, unit: TimeUnit) {
            // Example: a delay of 2 SECONDS becomes postDelayed(2000, task).
            postDelayed(unit.toMillis(delay), task)
        }
    }

    @JvmField
    val scheduler = MainScheduler()

    @JvmStatic
    fun getInstance(): MainThreadUtil = this

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun postDelayed(delayMillis: Long, task: Runnable) {
        handler.postDelayed(task, delayMillis)
    }

    /** Runs at once when already on the main thread, else posts. */
    @JvmStatic
    fun runOnMain(task: Runnable) {
        // On the main thread the task finishes before this returns. From any other thread it runs
        // later, in queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else handler.post(task)
    }

    @JvmStatic
    fun runOnMainThread(task: Runnable) = runOnMain(task)

    /** Runs the task on a background thread. */
    @JvmStatic
    fun execute(task: Runnable) {
        background.execute(task)
    }
}
