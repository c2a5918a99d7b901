/*
 * A receiverless property that also offers set and a (V) -> Unit setter.
 */
package app.reflect

public interface MutableProperty<V : kotlin.Any?> : Property0<V>, Property<V> {
    public val setter: Setter<V>

    public fun set(value: V)

    public interface Setter<V : kotlin.Any?> : SimpleFunction<V>, (V) -> kotlin.Unit
}
