// Stand-in for the Facebook SDK's instrument crash report (not served): a report file that is
// never valid, so nothing is uploaded.
package fensatix

import java.io.File

class CrashReport(file: File) {
    val filename: String = file.name

    fun isValid(): Boolean = false
}
