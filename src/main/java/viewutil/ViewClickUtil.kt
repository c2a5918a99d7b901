/*
 * ViewClickUtil is a Java-friendly wrapper that passes a click lambda to the onClick extension
 * through its action parameter.
 */
package viewutil

import android.view.View
import ext.onClick

/** Debounced click binding for Java-style callers; the same helper as [ext.onClick]. */
object ViewClickUtil {
	fun setOnClick(view: View, action: () -> Unit) {
		view.onClick(action = action)
	}
}
