/*
 * Filename filter that accepts only names made of error_log_, one or more digits and .json,
 * ignoring the directory; error_log_12.json passes and error_log_.json does not.
 */
package app.logs

import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

object ErrorLogFilter : FilenameFilter {

    override fun accept(dir: File?, name: String): Boolean {
        val pattern = Pattern.compile(String.format("^%s[0-9]+.json$", "error_log_"))
        return pattern.matcher(name).matches()
    }
}
