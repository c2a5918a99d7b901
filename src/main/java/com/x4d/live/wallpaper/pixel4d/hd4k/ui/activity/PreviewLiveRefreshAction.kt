package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import com.applovin.impl.adview.activity.b.a0_2
import util.MainThreadUtil

class PreviewLiveRefreshAction(private val activity: PreviewLiveAct) : Function0<Unit> {
    override fun invoke() {
        // A value of 0 shows the dialog and 1 posts an action to the main thread. Every other
        // value applies the live wallpaper.
        when (activity.pendingSetAction) {
            0 -> PreviewLiveAct.Companion.showSetWallpaperDialog(activity)
            1 -> MainThreadUtil.runOnMain(a0_2(activity, 1))
            else -> PreviewLiveAct.Companion.applyLiveWallpaper(activity)
        }
        // Runs after any branch. If there is no adapter, this is skipped.
        activity.pagerAdapter?.notifyItemChanged(activity.currentIndex)
    }
}
