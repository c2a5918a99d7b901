/*
 * Adds a click helper that drops repeat taps, timed by the monotonic elapsed-realtime clock.
 */
package ext

import android.os.SystemClock
import android.view.View

/**
 * Debounced click listener: a tap within [interval] ms of the last handled tap on this view is
 * ignored, so a double tap runs [action] once.
 */
fun View.onClick(interval: Long = 500L, action: () -> Unit) {
	// Starting at -interval lets the first tap through, since elapsed realtime is never negative.
	var lastClick = -interval
	setOnClickListener {
		val now = SystemClock.elapsedRealtime()
		// Only handled taps move lastClick. With 500 ms, taps at 1000, 1300 and 1500 run the
		// action at 1000 and 1500.
		if (now - lastClick >= interval) {
			lastClick = now
			action()
		}
	}
}
