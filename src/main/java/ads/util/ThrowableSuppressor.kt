package ads.util

import java.lang.reflect.Method

/**
 * Calls Throwable.addSuppressed through reflection when the runtime has it.
 */
open class ThrowableSuppressor {
    /**
     * Does nothing when the runtime has no public addSuppressed(Throwable).
     */
    open fun suppress(cause: Throwable, exception: Throwable) {
        AddSuppressedHolder.addSuppressed?.invoke(cause, exception)
    }

    open fun defaultRandom(): kotlin.random.Random = kotlin.random.Random.Default

    object AddSuppressedHolder {
        // Looked up once, when the holder is first used. Only a public method taking exactly one
        // Throwable matches.
        val addSuppressed: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }

        init {
            // Looks up getSuppressed; the result is not kept.
            Throwable::class.java.methods.firstOrNull {
                it.name == "getSuppressed"
            }
        }
    }
}
