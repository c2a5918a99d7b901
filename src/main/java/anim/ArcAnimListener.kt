/*
 * Advances CompleteView's state each time one of its animators ends, starting the short animator
 * after the long one, and redraws after every end.
 */
package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.x4d.live.wallpaper.pixel4d.hd4k.view.CompleteView

/**
 * Steps CompleteView through its phases: state 3 (the falling point) ends by starting
 * shortAnimator for state 2 (the circle and tick drawing in), which ends in state 1 (the finished
 * tick).
 */
class ArcAnimListener(private val view: CompleteView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (view.state == 3) {
            view.state = 2
            view.shortAnimator.start()
        } else if (view.state == 2) {
            view.state = 1
        }
        // The redraw runs for every end, including in state 1 or any other state, where the state
        // is left as it is.
        view.invalidate()
    }
}
