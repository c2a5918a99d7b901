/*
 * Narrows FunctionMember to Unit results, and the setters in this package extend it.
 */
package app.reflect

public interface SimpleFunction<out V : kotlin.Any?> : FunctionMember<kotlin.Unit>
