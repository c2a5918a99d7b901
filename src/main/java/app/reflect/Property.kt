/*
 * Base for property members that adds const and lateinit flags, with accessors being function
 * members.
 */
package app.reflect

public interface Property<out V : kotlin.Any?> : Callable<V> {
    public val isConst: kotlin.Boolean

    public val isLateinit: kotlin.Boolean

    public interface PropertyAccessor<out V : kotlin.Any?> : FunctionMember<V>
}
