package app.ads

import gf.k0_2
import kotlinx.serialization.Serializable

/**
 * Serialized through JsonObjectSerializer as a map from string keys to elements.
 */
@Serializable(with = JsonObjectSerializer::class)
class JsonObject (val content: Map<String, JsonElement>) : JsonElement(), Map<String, JsonElement> by content {
 override fun equals(other: Any?): Boolean = content == other

 override fun hashCode(): Int = content.hashCode()

 /**
  * Renders entries as {key:value,...} in the map's iteration order, with no spaces.
  */
 override fun toString(): String {
 return content.entries.joinToString(prefix = "{", postfix = "}", separator = ",") { (key, value) ->
 buildString { k0_2.a(this, key); append(':').append(value) }
 }
 }
}
