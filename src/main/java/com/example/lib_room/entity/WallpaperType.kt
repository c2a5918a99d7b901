package com.example.lib_room.entity

/**
 * Wallpaper kinds, each with a fixed integer code from 0 to 3.
 */
enum class WallpaperType(val value: Int) {
    THREE_D(0),
    LIVE(1),
    FOUR_K(2),
    ANIME(3);


    companion object {
        /**
         * first throws NoSuchElementException for any code outside 0..3.
         */
        fun fromValue(index: Int): WallpaperType {
            return WallpaperType.values().first { it.value == index }
        }
    }
}
