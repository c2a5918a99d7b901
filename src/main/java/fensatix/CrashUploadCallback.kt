/*
 * Handles the server reply to one crash report upload. It deletes that report's file only when the
 * reply has no error and carries a JSON body whose success flag is true.
 */
package fensatix

import org.json.JSONException
import sdk.GraphRequest
import sdk.GraphResponse

class CrashUploadCallback(
    val crashReport: CrashReport
) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null) {
                val jsonObject = response.jsonObject
                if (jsonObject != null) {
                    // A missing success key throws, is caught below, and the file is kept.
                    if (jsonObject.getBoolean("success")) {
                        InstrumentUtility.deleteFile(crashReport.filename)
                    }
                }
            }
        } catch (e: JSONException) {
            // no op
        }
    }
}
