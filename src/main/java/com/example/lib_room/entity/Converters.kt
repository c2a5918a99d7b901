/*
 * Room type converters that store a Layer3D as JSON text and read it back with Gson. A null value
 * maps to null in both directions.
 */
package com.example.lib_room.entity

import androidx.room.TypeConverter

import com.google.gson.Gson

object Converters {
    @TypeConverter
    @JvmStatic
    fun toLayer3D(jsonLayer3D: String?): Layer3D? {
        // Malformed text returns null instead of throwing, so the row still loads.
        return jsonLayer3D?.let {
            try {
                return Gson().fromJson(it, Layer3D::class.java)
            } catch (e: Exception) {
                // malformed JSON is stored as no layers
            }
            return null
        }
    }

    @TypeConverter
    @JvmStatic
    fun fromLayer3D(layer3D: Layer3D?): String? = layer3D?.let { Gson().toJson(it) }
}
