/*
 * Coroutine context element that sets threadLocal to value whenever the coroutine runs on a thread
 * and puts the thread's earlier value back when it leaves; it acts as a one-element context.
 */
package threadcontext

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadLocalElement<T>(val value: T, val threadLocal: ThreadLocal<T>) : ThreadContextElement<T> {
    override fun toString(): String {
        return "ThreadLocal(value=$value, threadLocal = $threadLocal)"
    }

    /**
     * get and minusKey match on this key, which is built from threadLocal.
     */
    override val key: CoroutineContext.Key<*> = ThreadLocalKey(threadLocal)

    override fun restoreThreadContext(context: CoroutineContext, oldState: T) {
        // oldState is the value updateThreadContext returned, so the thread gets back exactly what
        // it had before.
        threadLocal.set(oldState)
    }

    /**
     * Returns the previous thread value so that restoreThreadContext can put it back after the coroutine leaves the
     * thread.
     */
    override fun updateThreadContext(context: CoroutineContext): T {
        val oldValue = threadLocal.get()
        threadLocal.set(value)
        return oldValue
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        @Suppress("UNCHECKED_CAST")
        if (this.key == key) this as E else null

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this
}
