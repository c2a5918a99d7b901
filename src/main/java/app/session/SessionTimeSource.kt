/*
 * Supplies monotonic time as a Duration for measuring gaps, and wall-clock time.
 */
package app.session

import kotlin.time.Duration

interface SessionTimeSource {
    fun getMonotonicTime(): Duration
    fun getWallTime(): Long
}
