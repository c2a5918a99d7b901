/*
 * Room row for the wallpaperLive table with preview and like count.
 */
package com.example.lib_room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wallpaperLive")
class WallpaperLive {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var aId: Long = 0

    /**
     * Property id maps to column wallpaperId, not the row key.
     */
    @ColumnInfo(name = "wallpaperId")
    var id: Long = 0

    @ColumnInfo(name = "title")
    var title: String? = null

    @ColumnInfo(name = "thumbnail")
    var thumbnail: String? = null

    @ColumnInfo(name = "free")
    var free: Int = 0

    @ColumnInfo(name = "category")
    var category: Int = 0

    @ColumnInfo(name = "preview")
    var preview: String? = null

    @ColumnInfo(name = "cntLike")
    var cntLike: Long = 0
}
