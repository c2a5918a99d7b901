package app.logs

import fensatix.CachedAd
import network.ApiRequest
import network.ApiResponse
import org.json.JSONException

class LogUploadListener(val logFiles: ArrayList<BaseActivity>) : ApiRequest.Callback {

    override fun onCompleted(response: ApiResponse?) {
        try {
            // Uploaded entries are removed only when there is no error and "success" is true; a
            // missing "success" key throws and keeps them.
            if (response?.error == null && response?.jsonObject?.getBoolean("success") == true) {
                for (log in logFiles) {
                    CachedAd.remove(log.fileName)
                }
            }
        } catch (e: JSONException) {
            // NOP
        }
    }
}
