/*
 * Declares reading of single values. decodeNotNullMark and decodeNull cover nullable values,
 * decodeInline covers inline values, and beginStructure hands out a CompositeDecoder for a
 * structure's elements.
 */
package serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface Decoder {
    fun decodeNotNullMark(): Boolean

    fun decodeNull()

    fun decodeBoolean(): Boolean

    fun decodeByte(): Byte

    fun decodeShort(): Short

    fun decodeInt(): Int

    fun decodeLong(): Long

    fun decodeFloat(): Float

    fun decodeDouble(): Double

    fun decodeChar(): Char


    fun decodeString(): String

    fun decodeInline(descriptor: SerialDescriptor): Decoder

    fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T


    fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder

    fun decodeCollectionSize(descriptor: SerialDescriptor): Int

}
