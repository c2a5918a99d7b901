/*
 * Sets CompleteView's long and short animator durations from one total: a total of 3000 gives 1600
 * and 1400 ms, so together they last exactly that total.
 */
package anim

import com.x4d.live.wallpaper.pixel4d.hd4k.view.CompleteView

/** Keeps CompleteView's two animators in step with its duration (1.6/3 and 1.4/3 of it). */
class AnimationHelper(private val view: CompleteView) {
    fun applyDuration(duration: Int) {
        view.animator?.duration = (duration * 1.6 / 3).toLong()
        view.shortAnimator?.duration = (duration * 1.4 / 3).toLong()
    }
}
