package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import app.storage.PrefsStore

class SplashNextStepAction(private val activity: SplashAct) : Function0<Unit> {
    override fun invoke() {
        // With the flag on (the default), the handler posts message 15. Otherwise it posts 17.
        if (PrefsStore.readBoolean("native_guide_enable", true)) {
            activity.handler.sendEmptyMessage(15)
        } else {
            activity.handler.sendEmptyMessage(17)
        }
    }
}
