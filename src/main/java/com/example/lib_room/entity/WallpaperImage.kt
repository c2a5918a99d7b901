/*
 * Room row for the wallpaperImage table covering every wallpaper kind, told apart by type, and
 * Serializable so it can be passed whole. Unlike the other entities, property id is the row key
 * and wallpaperId keeps its own column name.
 */
package com.example.lib_room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "wallpaperImage")
class WallpaperImage : Serializable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0

    @ColumnInfo(name = "wallpaperId")
    var wallpaperId: Long = 0

    @ColumnInfo(name = "title")
    var title: String = ""

    @ColumnInfo(name = "thumbnail")
    var thumbnail: String = ""

    @ColumnInfo(name = "free")
    var free: Int = 0

    @ColumnInfo(name = "category")
    var category: Int = 0

    @ColumnInfo(name = "favorite")
    var favorite: Int = 0

    /**
     * Defaults to the moment the object is created, in epoch milliseconds.
     */
    @ColumnInfo(name = "favoriteDate")
    var favoriteDate: Long = System.currentTimeMillis()

    @ColumnInfo(name = "cntLike")
    var cntLike: Long = 0

    @ColumnInfo(name = "preview")
    var preview: String = ""

    /**
     * Nullable and stored as JSON through Converters.
     */
    @ColumnInfo(name = "pictures")
    var pictures: Layer3D? = null

    @ColumnInfo(name = "type")
    var type: WallpaperType = WallpaperType.THREE_D

    /**
     * Getter-only with no backing field, so Room stores no column for it.
     */
    val wallpaperIdString: String
        get() = wallpaperId.toString()

    /**
     * Only a stored 1 reads as true; 0 or any other number reads as false.
     */
    val isFavorite: Boolean
        get() = favorite == 1
}
