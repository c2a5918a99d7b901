/*
 * Retrofit endpoint that posts one LogRequest with headers supplied by the caller. The Observable
 * emits the raw Response, so callers can check both the status code and the ApiBaseResponse body.
 */
package app.api

import com.example.lib_network.model.ApiBaseResponse
import com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity.LogRequest
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Uploads one batch of log entries.
 */
interface LogService {
    @POST("api/v1/logs")
    fun postLog(
        @Body log: LogRequest,
        @HeaderMap headers: Map<String, String>
    ): Observable<Response<ApiBaseResponse>>
}
