/*
 * Holds a wallpaper item's charging_data object as Gson parses it. Every field, coordinates and
 * alpha included, is kept as a string. It is Serializable so it can travel inside a WImage.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Charging(
    @SerializedName("alpha") val alpha: String,
    @SerializedName("file") val file: String,
    @SerializedName("reward_ads") val rewardAds: String,
    @SerializedName("tag") val tag: String,
    @SerializedName("text_color") val textColor: String,
    @SerializedName("type") val type: String,
    @SerializedName("x") val x: String,
    @SerializedName("y") val y: String,
) : Serializable
