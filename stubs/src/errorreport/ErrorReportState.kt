// Stand-in for the Facebook SDK's error-report switch (not served): only the flag.
package errorreport

object ErrorReportState {
    @JvmField
    var enabled = false
}
