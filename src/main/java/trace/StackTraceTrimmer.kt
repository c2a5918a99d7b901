/*
 * StackTraceTrimmer is a contract: given stack trace elements, it returns the ones to keep.
 */
package trace

/** Shortens a stack trace before it is recorded (implemented by app.init.AppBootstrap). */
interface StackTraceTrimmer {
    fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
