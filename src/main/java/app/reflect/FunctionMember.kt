package app.reflect

public interface FunctionMember<out T : kotlin.Any?> : Callable<T>, Function<T> {
    public val isInline: kotlin.Boolean

    public val isExternal: kotlin.Boolean

    public val isOperator: kotlin.Boolean

    public val isInfix: kotlin.Boolean

    /**
     * Overrides isSuspend inherited from Callable and keeps the Boolean type.
     */
    public override val isSuspend: kotlin.Boolean
}
