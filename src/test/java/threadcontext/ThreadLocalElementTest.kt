/*
 * Checks that ThreadLocalElement sets a ThreadLocal to its value on every thread the coroutine
 * runs on, including after a switch to Dispatchers.IO, and puts back the earlier value once the
 * coroutine ends.
 */
package threadcontext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test

class ThreadLocalElementTest {

    @Test
    fun setsTheValueWhileTheCoroutineRunsAndRestoresItAfter() {
        val local = ThreadLocal<String>().apply { set("outside") }
        runBlocking(ThreadLocalElement("inside", local)) {
            assertEquals("inside", local.get())
            // Another thread gets the value too.
            assertEquals("inside", withContext(Dispatchers.IO) { local.get() })
            assertEquals("inside", local.get())
        }
        assertEquals("outside", local.get())
    }
}
