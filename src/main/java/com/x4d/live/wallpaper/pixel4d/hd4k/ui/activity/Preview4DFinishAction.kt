/*
 * A Function0 that finishes the Preview4DAct it holds when invoked.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

class Preview4DFinishAction(private val activity: Preview4DAct) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
