package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import app.storage.PrefsStore

class SplashNextStepAction(private val activity: SplashAct) : Function0<Unit> {
    override fun invoke() {
        // With the flag on (the default), the handler posts START_NATIVE_ACT. Otherwise it posts
        // START_MAIN_ACT.
        if (PrefsStore.readBoolean("native_guide_enable", true)) {
            activity.handler.sendEmptyMessage(SplashAct.START_NATIVE_ACT)
        } else {
            activity.handler.sendEmptyMessage(SplashAct.START_MAIN_ACT)
        }
    }
}
