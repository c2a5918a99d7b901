/*
 * Checks that HandlerScheduler runs a delayed task on the handler's looper only once the full
 * delay has passed, and that disposing a worker drops a task it scheduled. At 99 ms nothing has
 * run; at 100 ms only the direct task has, and it records the main looper as its thread's looper.
 */
package sched.android

import android.os.Handler
import android.os.Looper
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HandlerSchedulerTest {

    @Test
    fun runsADelayedTaskOnItsLooperAfterTheDelayAndDisposeRemovesIt() {
        val scheduler = HandlerScheduler(Handler(Looper.getMainLooper()))
        val ran = mutableListOf<String>()
        scheduler.scheduleDirect({ ran += "direct on " + Looper.myLooper() }, 100, TimeUnit.MILLISECONDS)
        val worker = scheduler.createWorker()
        worker.schedule({ ran += "worker" }, 100, TimeUnit.MILLISECONDS)
        worker.dispose()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99))
        assertEquals(emptyList<String>(), ran)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf("direct on " + Looper.getMainLooper()), ran)
    }
}
