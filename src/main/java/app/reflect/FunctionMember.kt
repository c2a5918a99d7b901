package app.reflect

import kotlin.Function as Invocable

public interface FunctionMember<out T : kotlin.Any?> : Callable2<T>, Invocable<T> {
    public val isInline: kotlin.Boolean

    public val isExternal: kotlin.Boolean

    public val isOperator: kotlin.Boolean

    public val isInfix: kotlin.Boolean

    /**
     * Overrides isSuspend inherited from Callable2 and keeps the Boolean type.
     */
    public override val isSuspend: kotlin.Boolean
}
