/*
 * Retrofit endpoint that fetches wallpapers, with every filter sent as a query parameter and
 * headers supplied per call. The Observable yields the raw Response, so non-success HTTP statuses
 * arrive as responses rather than as stream errors.
 */
package app.api

import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

/**
 * One page of a category's wallpapers: `limit` items starting at `offset`, ordered by `sort`.
 */
interface WallpaperListService {
    @GET("api/v1/wallpapers")
    fun getWallpapers(
        @Query("category_id") categoryId: Int,
        @Query("file_type") fileType: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort") sort: String,
        @HeaderMap headers: Map<String, String>
    ): Observable<Response<WallpaperResponse>>
}
