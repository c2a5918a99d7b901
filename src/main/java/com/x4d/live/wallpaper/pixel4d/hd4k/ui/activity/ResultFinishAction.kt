/*
 * A Function0 that finishes the ResultAct it holds when invoked.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

class ResultFinishAction(private val activity: ResultAct) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
