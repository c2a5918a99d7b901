/*
 * Response callback for an error-log upload: when the response has no error and its JSON has
 * success set to true, it deletes the local file of every report in logFiles. Any other outcome
 * leaves the files in place.
 */
package app.logs

import errorreport.ErrorReportData
import fensatix.InstrumentUtility
import sdk.GraphRequest
import sdk.GraphResponse
import org.json.JSONException

class LogUploadListener(val logFiles: ArrayList<ErrorReportData>) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse?) {
        try {
            // A null response fails because the safe calls make the comparison with true false. A
            // missing success key makes getBoolean throw a JSONException, which is swallowed and
            // leaves the files.
            if (response?.error == null && response?.jsonObject?.getBoolean("success") == true) {
                for (log in logFiles) {
                    InstrumentUtility.deleteFile(log.fileName)
                }
            }
        } catch (e: JSONException) {
            // NOP
        }
    }
}
