/*
 * Uploads a log record through a lazily built Retrofit service and turns the Rx call into a
 * Resource stream that reports each outcome to analytics. The service is created on the first
 * sendLog call and reused afterwards, while the Authorization header is rebuilt on every call from
 * the stored token and token type.
 */
package app.network

import android.text.TextUtils
import com.example.lib_network.model.ApiBaseResponse
import com.google.gson.Gson
import com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity.LogRequest
import analytics.Analytics
import app.api.LogService
import app.crypto.UrlCipher
import app.network2.DownloadHelper
import app.network2.ErrorType
import app.network2.Resource
import app.storage.PrefsStore
import app.telemetry.TelemetryManager
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class LogApiClient {
    @JvmField
    val gson: Gson = Gson()
    @JvmField
    var service: LogService? = null

    fun sendLog(log: LogRequest): Observable<Resource<ApiBaseResponse>> {
        if (service == null) {
            // ApiConverterFactory is registered before the Gson factory, so Retrofit asks it first
            // and its nextResponseBodyConverter lookup lands on the Gson converter; with the order
            // swapped, Gson would answer directly and the wrapper would never run.
            val retrofit = Retrofit.Builder()
                .baseUrl(UrlCipher.decode("E74115A581BD648221B2EFD1928E12D9764AF3622AE6DB12104EBDCD27F33CAA"))
                .client(OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .cache(null)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build())
                .addConverterFactory(ApiConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
            service = retrofit.create(LogService::class.java)
        }

        val headers = HashMap<String, String>()
        val token = PrefsStore.readString("user_access_token")
        val tokenType = PrefsStore.readString("user_token_type")
        // With no stored token no Authorization header is sent; otherwise the header is the type,
        // a space and the token, e.g. Bearer and abc123 give "Bearer abc123".
        if (!TextUtils.isEmpty(token)) {
            headers["Authorization"] = tokenType + " " + token
        }
        val call = service!!.postLog(log, headers)
        // Reports the outcome of each upload to analytics
        return DownloadHelper.mapToResource(call, gson)
            .doOnNext { resp: Resource<ApiBaseResponse> ->
                if (resp.success) {
                    Analytics.track("api_log_success", null)
                } else {
                    try {
                        val params = HashMap<String, String>()
                        // A missing error or HTTP code is reported as -666, so a failed result
                        // lacking both still yields both params, e.g. param_api_code=-666.
                        val errorCode = if (resp.error != null) resp.error.code else -666
                        params["param_api_error_code"] = errorCode.toString()
                        val code = if (resp.code != null) resp.code else -666
                        params["param_api_code"] = code.toString()
                        params["param_api_error"] = ErrorType.nameOf(resp.errorType)
                        Analytics.track("api_log_failed", params)
                    } catch (e: Exception) {
                        // Failures while building or sending the analytics event go to telemetry,
                        // and any failure there is swallowed so the stream keeps going.
                        try {
                            TelemetryManager.getInstance().recordException(e)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
    }
}
