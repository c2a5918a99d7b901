/*
 * Builds and caches a Retrofit LoginService and stores a login response's session in PrefsStore.
 * getService creates the service on first use, with LoginConverterFactory placed ahead of Gson,
 * and then keeps returning that same instance. saveSession writes the token keys that the other
 * API clients read to form their Authorization header.
 */
package app.network

import com.google.gson.Gson
import com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity.LoginResponse
import app.api.LoginService
import app.crypto.UrlCipher
import app.storage.PrefsStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class LoginApiClient {
    private val gson = Gson()
    @JvmField
    var service: LoginService? = null

    fun getService(): LoginService {
        if (service == null) {
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(UrlCipher.decode("E74115A581BD648221B2EFD1928E12D9764AF3622AE6DB12104EBDCD27F33CAA"))
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .cache(null)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build()
                )
                .addConverterFactory(LoginConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
            service = retrofit.create(LoginService::class.java)
        }
        return service!!
    }

    companion object {
        @JvmStatic
        fun saveSession(response: LoginResponse?) {
            // The response must be non-null or the !! throws. Token, token type and save time are
            // written only when an access token object is present, while user id and creation time
            // are written on every call.
            if (response!!.getAccessTokenValue() != null) {
                PrefsStore.writeString("user_access_token", response.getAccessTokenValue()!!.getAccessToken())
                PrefsStore.writeString("user_token_type", response.getAccessTokenValue()!!.getTokenType())
                // writeLong takes the value before the key, the reverse of writeString.
                PrefsStore.writeLong(System.currentTimeMillis(), "user_token_time")
            }
            PrefsStore.writeLong(response.id, "user_id")
            PrefsStore.writeLong(response.getCreatedAt(), "user_created_at")
        }
    }
}
