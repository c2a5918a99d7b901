/*
 * A property read with no receiver through get, its getter or direct invocation, which also
 * exposes a delegate.
 */
package app.reflect

public interface Property0<out V : kotlin.Any?> : Property<V>, () -> V {
    public val getter: Getter0<V>

    public fun get(): V

    public val delegate: kotlin.Any?

    public interface Getter0<out V : kotlin.Any?> : Property.PropertyAccessor<V>, () -> V
}
