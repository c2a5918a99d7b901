/*
 * Updates the stored wallpaper row by its id through the live activity's view model repository.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import com.example.lib_room.entity.WallpaperImage

/**
 * Suspends until the repository update for this wallpaper id finishes.
 */
suspend fun PreviewLiveAct.saveUnlock(wallpaper: WallpaperImage) {
    getViewModel().repository.updateById(wallpaper.id)
}
