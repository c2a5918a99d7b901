package com.x4d.live.wallpaper.pixel4d.hd4k.entity

import com.example.lib_room.entity.WallpaperImage
import java.io.Serializable

/**
 * Java serialization of this bean needs every WallpaperImage in list to be Serializable as well.
 */
class WallpaperImageListBean : Serializable {
    var position: Int = 0
    var list = mutableListOf<WallpaperImage>()
}
