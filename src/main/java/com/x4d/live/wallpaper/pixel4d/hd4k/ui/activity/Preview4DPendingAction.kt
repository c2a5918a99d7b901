/*
 * A deferred action bound to one Preview4DAct. wallpaperMode is read when the action runs, so a
 * mode changed after it was created still takes effect.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

class Preview4DPendingAction(private val preview4DAct: Preview4DAct) : Function0<Unit> {
    override fun invoke() {
        // Mode 0 applies the wallpaper. Any other mode downloads the layers first.
        if (preview4DAct.wallpaperMode == 0) {
            Preview4DAct.applyWallpaper(preview4DAct)
        } else {
            preview4DAct.downloadLayers()
        }
    }
}
