/*
 * Gson fills list from the JSON "items" array. Equality and hashing use only that list, so two
 * responses with equal items compare equal whatever their inherited ApiBaseResponse fields hold.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.entity

import com.example.lib_network.model.ApiBaseResponse
import com.google.gson.annotations.SerializedName

class WallpaperResponse(
    @SerializedName("items")
    private val list: List<WImage>
) : ApiBaseResponse() {

    fun getList(): List<WImage> {
        return list;
    }

    override fun toString(): String {
        return "WallpaperResponse(list=$list)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallpaperResponse) return false

        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        return list.hashCode()
    }
}
