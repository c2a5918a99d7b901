/*
 * Serializes JsonObject as a JSON map by handing its entries to a map serializer with string keys
 * and JsonElementSerializer values. Decoding goes the other way and wraps the decoded map. A
 * private descriptor reports the map kind and a fixed serial name, and forwards element lookups to
 * the map serializer's descriptor.
 */
package app.ads

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object JsonObjectSerializer : KSerializer<JsonObject> {
 override val descriptor: SerialDescriptor = JsonObjectDescriptor

 override fun deserialize(decoder: Decoder): JsonObject {
 decoder.asJsonDecoder()
 // The decoded map becomes the object's content without any further checks.
 return JsonObject(MapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder))
 }

 override fun serialize(encoder: Encoder, value: JsonObject) {
 encoder.asJsonEncoder()
 // A JsonObject is itself a Map, so it is passed straight to the map serializer.
 MapSerializer(String.serializer(), JsonElementSerializer).serialize(encoder, value)
 }

 @OptIn(ExperimentalSerializationApi::class, kotlinx.serialization.SealedSerializationApi::class)
 private object JsonObjectDescriptor : SerialDescriptor {
 private const val NAME: String = "kotlinx.serialization.json.JsonObject"
 private val elementDescriptor: SerialDescriptor = MapSerializer(String.serializer(), JsonElementSerializer).descriptor
 override val serialName: String = NAME
 override val kind: SerialKind = StructureKind.MAP
 override val elementsCount: Int
 get() = elementDescriptor.elementsCount
 /**
  * Element names are just the index as decimal text, for example index 1 gives "1".
  */
 override fun getElementName(index: Int): String = index.toString()
 override fun getElementIndex(name: String): Int = elementDescriptor.getElementIndex(name)

 /**
  * The delegate is still queried with the index, but no annotations are reported.
  */
 override fun getElementAnnotations(index: Int): List<Annotation> {
 elementDescriptor.getElementAnnotations(index)
 return emptyList()
 }
 override fun getElementDescriptor(index: Int): SerialDescriptor {
 return elementDescriptor.getElementDescriptor(index)
 }

 /**
  * No element is ever reported as optional.
  */
 override fun isElementOptional(index: Int): Boolean {
 elementDescriptor.isElementOptional(index)
 return false
 }
 }
}
