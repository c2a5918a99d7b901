/*
 * Wraps a map of string keys to JsonElement values as a JsonElement that reads as that map, equals
 * its plain content map, and prints compact JSON with each key quoted through kotlinx
 * JsonPrimitive.
 */
package app.ads

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable(with = JsonObjectSerializer::class)
class JsonObject (val content: Map<String, JsonElement>) : JsonElement(), Map<String, JsonElement> by content {
 override fun equals(other: Any?): Boolean = content == other

 override fun hashCode(): Int = content.hashCode()

 override fun toString(): String {
 return content.entries.joinToString(prefix = "{", postfix = "}", separator = ",") { (key, value) ->
 buildString { append(JsonPrimitive(key)); append(':').append(value) }
 }
 }
}
