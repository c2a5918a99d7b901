/*
 * A property read with two receivers, D and E, where both it and its getter are (D, E) -> V
 * functions.
 */
package app.reflect

public interface Property2<in D : kotlin.Any, in E : kotlin.Any, out V : kotlin.Any?> : Property<V>,
    (D, E) -> V {
    public val getter: Getter2<D, E, V>

    public interface Getter2<in D : kotlin.Any, in E : kotlin.Any, out V : kotlin.Any?> :
        Property.PropertyAccessor<V>, (D, E) -> V
}
