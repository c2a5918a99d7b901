/*
 * Fetches a page of wallpapers for a category through a lazily built Retrofit service and wraps
 * the Rx call into a Resource stream via DownloadHelper. The service is created on the first
 * request and reused afterwards. Each request adds an Authorization header from the token saved in
 * PrefsStore when one exists.
 */
package app.network

import android.text.TextUtils
import com.google.gson.Gson
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperResponse
import app.api.WallpaperListService
import app.crypto.UrlCipher
import app.network2.DownloadHelper
import app.network2.Resource
import app.storage.PrefsStore
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class WallpaperApiClient {
    @JvmField
    val gson: Gson = Gson()
    @JvmField
    var service: WallpaperListService? = null

    fun fetchWallpapers(categoryId: Int, limit: Int, offset: Int, sort: String): Observable<Resource<WallpaperResponse>> {
        if (service == null) {
            // WrappingConverterFactory precedes the Gson factory, so Retrofit consults it first
            // and it wraps the Gson converter it finds next.
            val retrofit = Retrofit.Builder()
                .baseUrl(UrlCipher.decode("E74115A581BD648221B2EFD1928E12D9764AF3622AE6DB12104EBDCD27F33CAA"))
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .cache(null)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build()
                )
                .addConverterFactory(WrappingConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
            service = retrofit.create(WallpaperListService::class.java)
        }

        val headers = HashMap<String, String>()
        val token = PrefsStore.readString("user_access_token")
        val tokenType = PrefsStore.readString("user_token_type")
        // An empty or missing token sends no header, so the request goes out without
        // authorization.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", tokenType + " " + token)
        }
        // The second argument is always 1, while categoryId, limit, offset and sort pass through
        // unchanged.
        return DownloadHelper.mapToResource(
            service!!.getWallpapers(categoryId, 1, limit, offset, sort, headers),
            gson
        )
    }
}
