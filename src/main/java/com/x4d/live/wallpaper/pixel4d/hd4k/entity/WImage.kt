package com.x4d.live.wallpaper.pixel4d.hd4k.entity

import com.example.lib_room.entity.WallpaperImage
import com.example.lib_room.entity.WallpaperType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WImage(
    val id: Int,
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("downloads") val downloads: Int,
    @SerializedName("favorites") val favorites: Int,
    @SerializedName("file_type") val fileType: Int,
    @SerializedName("img_address") val imgAddress: String,
    @SerializedName("is_trend") val isTrend: Boolean,
    @SerializedName("preview_img") val previewImg: String,
    @SerializedName("rating") val rating: Int,
    @SerializedName("tags") val tags: List<String>,
    @SerializedName("video_address") val videoAddress: String,
    @SerializedName("video_preview") val videoPreview: String,
    @SerializedName("charging_data") val chargingData: Charging,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
) : Serializable {

    /**
     * Only the server id and the image URLs are copied, and type is always ANIME. The id is the
     * current time in ms plus the server id, so id 42 at time T becomes T + 42 and changes on every
     * call; wallpaperId keeps the server id.
     */
    fun toWallpaperImage(): WallpaperImage {
        return WallpaperImage().also {
            it.id = System.currentTimeMillis() + this.id.toLong()
            it.wallpaperId = this.id.toLong()
            it.thumbnail = this.previewImg
            it.preview = this.imgAddress
            it.type = WallpaperType.ANIME
        }
    }
}
