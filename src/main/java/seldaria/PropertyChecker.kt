package seldaria

import fensatix.CrashGuard
import probe.NativeProbe

object PropertyChecker {

    var loaded = false
    var checked = false

    /**
     * @return false if the query result is "none", true otherwise
     */
    fun isPropertyPresent(name: String?): Boolean {
        // While CrashGuard reports a crash, the check answers false without querying.
        if (CrashGuard.isCrashing(this)) {
            return false
        }
        val crashing = try {
            CrashGuard.isCrashing(this)
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            return false
        }
        var value: String? = null
        if (!crashing) {
            try {
                val buffer = FloatArray(30) { 0f }

                // The buffer is zero-filled.
                val result = NativeProbe.query(1, arrayOf(buffer), arrayOf(name))

                // A missing result or value counts as "none"
                value = result?.get(0) ?: "none"
            } catch (e: Throwable) {
                try {
                    CrashGuard.handleThrowable(this, e)
                } catch (e2: Throwable) {
                    CrashGuard.handleThrowable(this, e2)
                    return false
                }
                // A failed query has no value, which is not a present property.
                return false
            }
        }
        // Even the final comparison is guarded; any throwable yields false.
        return try {
            value != "none"
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            false
        }
    }
}
