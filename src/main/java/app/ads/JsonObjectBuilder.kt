package app.ads

/**
 * Provides type-safe builder for [JsonObject] creation.
 */
public class JsonObjectBuilder 
internal constructor() {
 // LinkedHashMap keeps keys in insertion order, so the built object lists them as they were added.
 private val content: MutableMap<String, JsonElement> = LinkedHashMap()

 /**
 * Adds [element] associated with the given [key].
 */
 public fun put(key: String, element: JsonElement): JsonElement? = content.put(key, element)

 @PublishedApi
 internal fun build(): JsonObject = JsonObject(content)
}
