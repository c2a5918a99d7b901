/*
 * Moves a coroutine context's thread-context elements onto the current thread and back.
 * updateThreadContext first counts the elements with countAll. It then returns either a marker for
 * none, the single element's previous value, or a ThreadState filled by collectElements.
 * restoreThreadContext must receive that same result to undo the change.
 */
package threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

private val NO_THREAD_ELEMENTS = Marker("NO_THREAD_ELEMENTS")

// A single element is kept as the accumulator itself; from the second one on, the count is kept
private val countAll = fun(countAccumulator: Any, element: CoroutineContext.Element): Any {
    if (element is ThreadContextElement<*>) {
        val count = when (countAccumulator) {
            is Int -> countAccumulator
            else -> 1
        }
        // For three elements the fold goes 0, then the first element, then 2, then 3.
        return if (count == 0) element else (count + 1)
    }
    return countAccumulator
}

internal val findElement = fun(
    elementAccumulator: ThreadContextElement<*>?,
    element: CoroutineContext.Element
): ThreadContextElement<*>? {
    // Keeps the first ThreadContextElement found; later ones are skipped because the accumulator
    // is then non-null.
    return elementAccumulator ?: element as? ThreadContextElement<*>
}

private val collectElements = fun(
    oldState: ThreadState,
    element: CoroutineContext.Element
): ThreadState {
    if (element is ThreadContextElement<*>) {
        val threadElement = element as ThreadContextElement<Any?>
        // Each previous thread value is stored at the same index as its element so restore can
        // pair them.
        val oldValue = threadElement.updateThreadContext(oldState.context)
        oldState.values[oldState.index] = oldValue
        oldState.elements[oldState.index] = threadElement
        oldState.index++
    }
    return oldState
}

private fun CoroutineContext.countThreadContextElements(): Any =
    fold(0, countAll)

@Suppress("UNCHECKED_CAST")
internal fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // A non-null oldState is taken as an already computed count or single element, so the fold is
    // skipped.
    val countOrElement =
        oldState ?: countThreadContextElements()
    return if (countOrElement == 0) {
        NO_THREAD_ELEMENTS
    } else if (countOrElement is Int) {
        val state = ThreadState(this, countOrElement)
        fold(state, collectElements)
    } else {
        countOrElement as ThreadContextElement<*>
        countOrElement.updateThreadContext(this)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // Restores in reverse of the update order so the last element changed is undone first.
        for (i in oldState.elements.indices.reversed()) oldState.elements[i]!!.restoreThreadContext(
            oldState.context, oldState.values[i]
        )
    } else {
        (fold(null, findElement) as ThreadContextElement<Any?>)
            .restoreThreadContext(this, oldState)
    }
}
