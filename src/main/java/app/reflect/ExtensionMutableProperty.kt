/*
 * Adds to an extension property a setter taking the receiver and the new value as (T, V) -> Unit.
 */
package app.reflect

public interface ExtensionMutableProperty<T : kotlin.Any, V : kotlin.Any?> : ExtensionProperty<T, V>,
    Property<V> {
    public val setter: ExtensionSetter<T, V>

    public interface ExtensionSetter<in T : kotlin.Any, V : kotlin.Any?> : SimpleFunction<V>, (T, V) ->
            kotlin.Unit
}
