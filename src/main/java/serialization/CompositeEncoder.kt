/*
 * Declares the element-by-element writing side of a structured value. It is handed out by
 * Encoder.beginStructure and beginCollection and finished with endStructure. Each element is
 * written by the method for its kind, keyed by descriptor and element index.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface CompositeEncoder {
    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

    /**
     * The argument order here is index, value, descriptor, unlike most element methods, which take
     * the descriptor first; named arguments avoid swapped calls.
     */
    fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor)

    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    /**
     * Same reordered arguments as encodeIntElement.
     */
    fun encodeStringElement(index: Int, value: String, descriptor: SerialDescriptor)

    /**
     * Returns a single-value Encoder for writing the inline element.
     */
    fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder

    fun encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<Any?>,
        value: Any?
    )

    fun <T> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<in T>,
        value: T
    )

    /**
     * Takes only the descriptor, with no element index.
     */
    fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean

    fun endStructure(descriptor: SerialDescriptor)

}
