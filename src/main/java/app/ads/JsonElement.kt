/*
 * Plugs a custom JsonElement type into kotlinx.serialization. It borrows the library's own
 * JsonElement descriptor and passes every read and write to JsonObjectSerializer. The two
 * extension functions narrow a general Decoder or Encoder to its JSON form and fail for any other
 * format.
 */
package app.ads

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/**
 * Base of the JSON tree; JsonObject is its only kind here.
 */
abstract class JsonElement

/**
 * Writes and reads a JsonElement through JsonObjectSerializer.
 */
object JsonElementSerializer : KSerializer<JsonElement> {
 override val descriptor: SerialDescriptor = kotlinx.serialization.json.JsonElement.serializer().descriptor

 /**
  * Any JsonElement that is not a JsonObject fails this cast with a ClassCastException.
  */
 override fun serialize(encoder: Encoder, value: JsonElement) =
 encoder.encodeSerializableValue(JsonObjectSerializer, value as JsonObject)

 override fun deserialize(decoder: Decoder): JsonElement = JsonObjectSerializer.deserialize(decoder)
}

fun Decoder.asJsonDecoder(): JsonDecoder = this as? JsonDecoder
 ?: throw IllegalStateException("This serializer can be used only with Json format. Expected Decoder to be JsonDecoder, got ${this::class}")

fun Encoder.asJsonEncoder(): JsonEncoder = this as? JsonEncoder
 ?: throw IllegalStateException("This serializer can be used only with Json format. Expected Encoder to be JsonEncoder, got ${this::class}")
