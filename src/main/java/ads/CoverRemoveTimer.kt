/*
 * Removes a cover view from its frame after a delay. The countdown's tick interval equals its
 * whole duration, so the only event that does anything is the single onFinish.
 */
package ads

import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout

/** Takes the cover view out of its frame once durationMs has passed. */
class CoverRemoveTimer(durationMs: Long, private val view: View, private val frame: FrameLayout) :
    CountDownTimer(durationMs, durationMs) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        frame.removeView(view)
    }
}
