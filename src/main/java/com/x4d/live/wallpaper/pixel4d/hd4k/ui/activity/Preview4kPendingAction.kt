/*
 * Runs the preview screen's pending set action when invoked, then redraws the current pager page.
 * Because it is a Function0<Unit>, it can be passed anywhere a () -> Unit is expected.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import app.preview.SaveToGalleryAction
import threading.MainThreadUtil

class Preview4kPendingAction(private val preview4kAct: Preview4kAct) : Function0<Unit> {
    override fun invoke() {
        // A value of 0 opens the set-wallpaper dialog, and any other value posts the set action to
        // the main thread.
        if (preview4kAct.pendingSetAction == 0) {
            Preview4kAct.showSetWallpaperDialog(preview4kAct)
        } else {
            MainThreadUtil.runOnMain(SaveToGalleryAction(preview4kAct))
        }
        // The current page is refreshed in both branches. If there is no adapter, this is skipped.
        preview4kAct.pagerAdapter?.let { adapter -> adapter.notifyItemChanged(preview4kAct.currentIndex) }
    }
}
