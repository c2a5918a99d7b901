/*
 * Fixed sort key strings; POPULAR holds "rating", not "popular".
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.entity

object Sort {
    const val NEWEST: String = "newest"
    const val POPULAR: String = "rating"
    const val DOWNLOADS: String = "downloads"
    const val FAVORITES: String = "favorites"
}
