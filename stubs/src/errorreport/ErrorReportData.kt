// Stand-in for the Facebook SDK's instrument error report (not served): its file name only.
package errorreport

class ErrorReportData(val fileName: String?)
