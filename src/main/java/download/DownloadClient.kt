/*
 * Holds one OkHttp client with 60-second connect, write and read timeouts and sends GET requests
 * asynchronously. Each request reads the stored token type and access token and sends them as the
 * Authorization header. It returns the enqueued Call so the caller can cancel it.
 */
package download

import app.storage.PrefsStore
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class DownloadClient {
 var client: OkHttpClient? = OkHttpClient.Builder()
 .connectTimeout(60, TimeUnit.SECONDS)
 .writeTimeout(60, TimeUnit.SECONDS)
 .readTimeout(60, TimeUnit.SECONDS)
 .build()
 private val JSON: MediaType = "application/json; charset=utf-8".toMediaType()

 fun download(url: String, callback: Callback): Call {
 val token = PrefsStore.readString("user_access_token")
 var tokenType = PrefsStore.readString("user_token_type")
 val request: Request = Request.Builder().header("Authorization", "$tokenType $token")
 .url(url)
 .build()
 return client!!.newCall(request).apply { enqueue(callback) }
 }

 companion object {
 /**
  * Built on first access under a lock, then shared by every caller.
  */
 val INSTANCE: Lazy<DownloadClient> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadClient() }
 }
}
