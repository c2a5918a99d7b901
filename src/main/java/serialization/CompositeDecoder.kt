/*
 * Declares the element-by-element reading side of a structured value. It is returned by
 * Decoder.beginStructure and closed with endStructure. Every element read takes the structure's
 * descriptor plus the element's index, and decodeElementIndex is the only call that yields an
 * index.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

interface CompositeDecoder {
    val serializersModule: SerializersModule

    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    fun decodeSequentially()

    // Primitives

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    // Inline and serializable elements
    fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder

    /**
     * Fixed to KSerializer of Any?, so callers cast the result; decodeNullableSerializableElement
     * keeps the type parameter T instead.
     */
    fun decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<Any?>,
        previousValue: Any?
    ): Any?

    fun <T> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T?

    fun endStructure(descriptor: SerialDescriptor)
}
