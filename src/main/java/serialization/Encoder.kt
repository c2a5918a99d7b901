/*
 * Declares writing of single values plus beginStructure and beginCollection, which hand out a
 * CompositeEncoder for a structure's elements. EncoderDefaults adds a helper that writes a value
 * that may be null through this interface alone.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

interface Encoder {
    val serializersModule: SerializersModule

    fun encodeNotNullMark()

    fun encodeNull()

    fun encodeBoolean(value: Boolean)

    fun encodeByte(value: Byte)

    fun encodeShort(value: Short)

    fun encodeInt(value: Int)

    fun encodeLong(value: Long)

    fun encodeFloat(value: Float)

    fun encodeDouble(value: Double)

    fun encodeChar(value: Char)

    fun encodeString(value: String)

    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    fun encodeInline(descriptor: SerialDescriptor): Encoder

    fun <T> encodeSerializableValue(serializer: SerializationStrategy<in T>, value: T)


    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    fun beginCollection(descriptor: SerialDescriptor): CompositeEncoder

    object EncoderDefaults {
        /**
         * An extension on Encoder that Java can call as a static method.
         */
        @JvmStatic
        fun Encoder.encodeNullableSerializableValue(
            serializer: KSerializer<Any?>,
            value: Any?
        ) {
            // A serializer whose descriptor is nullable gets the value as is, null included.
            if (serializer.descriptor.isNullable) encodeSerializableValue(serializer, value)
            else {
                // Otherwise null is written as encodeNull alone. A non-null value such as 5 gives
                // encodeNotNullMark followed by encodeSerializableValue with 5.
                if (value == null) encodeNull()
                else {
                    encodeNotNullMark()
                    encodeSerializableValue(serializer, value)
                }
            }
        }
    }
}
