// Stand-in for the Facebook SDK's crash-report file filter (not served): accepts no file.
package fensatix

import java.io.File
import java.io.FileFilter

class CrashReportFileFilter private constructor() : FileFilter {
    override fun accept(file: File): Boolean = false

    companion object {
        @JvmField
        val INSTANCE = CrashReportFileFilter()
    }
}
