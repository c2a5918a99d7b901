// Stand-in for the Facebook SDK's crash shield (not served): never reports a crashing caller and
// rethrows nothing; a throwable handed over is logged.
package fensatix

import android.util.Log

object CrashGuard {
    @JvmStatic
    fun isCrashing(caller: Any): Boolean = false

    @JvmStatic
    fun handleThrowable(caller: Any, e: Throwable) {
        Log.w("CrashGuard", "caught in " + caller.javaClass.name, e)
    }
}
