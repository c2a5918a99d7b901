/*
 * A Function0 that finishes the Preview4kAct it holds when invoked.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

class Preview4kFinishAction(private val activity: Preview4kAct) : Function0<Unit> {

    override fun invoke() {
        activity.finish()
    }
}
