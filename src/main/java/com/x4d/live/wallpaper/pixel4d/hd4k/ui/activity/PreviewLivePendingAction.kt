/*
 * Runs the live preview's pending action, chosen by an integer code, when invoked, then redraws
 * the current pager page; it can be passed as a () -> Unit.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import threading.MainThreadUtil

class PreviewLivePendingAction(private val activity: PreviewLiveAct) : Function0<Unit> {
    override fun invoke() {
        // A value of 0 sets the live wallpaper and 1 saves the video. Every other value opens
        // the preview.
        when (activity.pendingAction) {
            0 -> activity.setAsLiveWallpaper()
            // Only the save is posted to the main thread; the other two branches run on the
            // calling thread.
            1 -> MainThreadUtil.runOnMain { activity.saveVideo() }
            else -> activity.startPreview()
        }
        // Runs after any branch. If there is no adapter, this is skipped.
        activity.pagerAdapter?.notifyItemChanged(activity.currentIndex)
    }
}
