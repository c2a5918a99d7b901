/*
 * Describes an invokable declaration together with its annotations, which come from
 * KAnnotatedElement. Parameters and type parameters are exposed only as Any, so callers need the
 * concrete types to use them. Both call and callBy return R.
 */
package app.reflect

import kotlin.reflect.KAnnotatedElement

public interface Callable<out R : kotlin.Any?> : KAnnotatedElement {
    public val parameters: kotlin.collections.List<Any>

    public val returnType: Declaration

    public val typeParameters: kotlin.collections.List<Any>

    public val visibility: Visibility?

    public val isAbstract: kotlin.Boolean

    public val isFinal: kotlin.Boolean

    public val isOpen: kotlin.Boolean

    public val isSuspend: kotlin.Boolean

    /**
     * call passes arguments by position; callBy passes them as a map keyed by parameter.
     */
    public fun call(vararg args: kotlin.Any?): R

    public fun callBy(args: kotlin.collections.Map<Any, Any?>): R
}
