/*
 * Copies each animation frame's value into CompleteView.progress and redraws, so the drawing code
 * reads progress rather than the animator.
 */
package anim

import android.animation.ValueAnimator
import com.x4d.live.wallpaper.pixel4d.hd4k.view.CompleteView

/** Each frame of CompleteView's animators becomes its progress (0..1), then a redraw. */
class ArcUpdateListener(private val view: CompleteView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast assumes a float animator; an animator with any other value type throws here.
        view.progress = animation.animatedValue as Float
        view.invalidate()
    }
}
