/*
 * ThreadState stores the thread values that several ThreadContextElements replaced, so they can be
 * restored later. ThreadLocalKey compares by its ThreadLocal, so two elements for one ThreadLocal
 * share a key and replace each other in a context.
 */
package threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Old thread values of several ThreadContextElements, one slot per element in fold order.
 */
internal class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    /**
     * This is the next free slot. It starts at 0 and must stay below n.
     */
    @JvmField var index = 0
}

/**
 * Key of a ThreadLocalElement: equal for elements of the same ThreadLocal.
 */
internal data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalElement<*>>
