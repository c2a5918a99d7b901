/*
 * Eager singleton behind a private constructor. getInstance is @JvmStatic, so Java can call it
 * without going through Companion. recordException writes the error and its stack trace to Logcat
 * at error level.
 */
package app.telemetry

import android.util.Log

/**
 * Reports exceptions caught while reporting (LogApiClient) to Logcat.
 */
class TelemetryManager private constructor() {
    fun recordException(e: Throwable) {
        Log.e("TelemetryManager", "recorded exception", e)
    }

    companion object {
        private val instance = TelemetryManager()

        @JvmStatic
        fun getInstance(): TelemetryManager = instance
    }
}
