/*
 * Models a receiver-bound property: get, the getter and the interface itself are each functions
 * from T to V.
 */
package app.reflect

public interface ExtensionProperty<in T : kotlin.Any, out V : kotlin.Any?> : Property<V>, (T) -> V {
    public val getter: ExtensionGetter<T, V>

    public fun get(receiver: T): V

    public fun getDelegate(receiver: T): kotlin.Any?

    public interface ExtensionGetter<in T : kotlin.Any, out V : kotlin.Any?> : Property.PropertyAccessor<V>,
        (T) -> V
}
