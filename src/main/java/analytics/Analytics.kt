/*
 * Logs each event at info level as its name and its parameter map. Null parameters are shown as an
 * empty map, and track simply forwards to logEvent.
 */
package analytics

import android.util.Log

/** Stand-in for the analytics backend: events are written to Logcat. */
object Analytics {
    private const val TAG = "Analytics"

    @JvmStatic
    fun logEvent(name: String, params: Map<String, *>?) {
        Log.i(TAG, "$name ${params ?: emptyMap<String, Any>()}")
    }

    @JvmStatic
    fun track(name: String, params: Map<String, *>?) = logEvent(name, params)
}
