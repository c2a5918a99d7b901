/*
 * Fetches wallpaper pages from WallpaperApiClient into a shared cachedImages list and exposes each
 * load as a suspend call. Each Rx subscription passes its result to a callback object, which
 * updates cachedImages and currentPage and then resumes the suspended coroutine.
 */
package wallpaper.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import com.example.lib_room.entity.WallpaperImage
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import app.network.WallpaperApiClient
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PagedWallpaperViewModel : ViewModel() {

    var currentPage = 0
    private var api = WallpaperApiClient()
    var cachedImages = ArrayList<WallpaperImage>()
    private var pageSize = 18
    var loading = AtomicBoolean(false)

    @SuppressLint("CheckResult")
    suspend fun loadNextPage(categoryId: Int, orderBy: String): List<WallpaperImage> {

        loading.set(true)
        return suspendCoroutine { continuation ->
            val page = currentPage + 1
            // Offset is the page times pageSize: with currentPage 0, page is 1 and offset 18, so
            // the request starts after the 18 items that loadFirstPage fetched at offset 0.
            val offset = page * pageSize
            try {
                api.fetchWallpapers(categoryId, pageSize, offset, orderBy)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        AppendPageCallback(this@PagedWallpaperViewModel, continuation, page)::invoke // <- Dùng SAM conversion
                    )

            } catch (e: Exception) {
                // Only exceptions thrown while building or subscribing to the request reach this
                // catch.
                continuation.resumeWithException(e)
            }

        }

    }

    @SuppressLint("CheckResult")
    suspend fun loadFirstPage(catId: Int, order: String): List<WallpaperImage> {
        loading.set(true)
        return suspendCoroutine { continuation ->
            try {
                // If a login is already running, or ensureLoggedIn returns false, the call resumes
                // at once with the current cache and sends no request.
                if (MyApp.app.loggingIn.get()) continuation.resume(cachedImages) else {
                    if (!MyApp.app.ensureLoggedIn()) continuation.resume(cachedImages) else {
                        api.fetchWallpapers(catId, pageSize, 0, order)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(
                                ReplacePageCallback(this@PagedWallpaperViewModel, continuation)::invoke
                            )
                    }
                }

            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }

    }
}
