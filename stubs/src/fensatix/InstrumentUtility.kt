// Stand-in for the Facebook SDK's instrument file utility (not served): there is no report
// directory, so nothing is listed or deleted.
package fensatix

import java.io.File

object InstrumentUtility {
    @JvmStatic
    fun crashReportDirectory(): File? = null

    @JvmStatic
    fun deleteFile(name: String?): Boolean = false
}
