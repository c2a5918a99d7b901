// Stand-in for the Facebook SDK's crash handler (not served): hands every uncaught exception on
// to the previous handler; there are no stored reports to send.
package crashreport

class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        previous?.uncaughtException(t, e)
    }

    companion object {
        const val TAG = "CrashHandler"

        @JvmField
        val lock = Any()

        @JvmField
        var instance: CrashHandler? = null

        @JvmStatic
        fun sendExceptionReports() {
        }
    }
}
