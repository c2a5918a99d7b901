/*
 * Handles a first-page fetch result: on success with data it replaces the cache with the shuffled,
 * converted list and resets currentPage to 0.
 */
package wallpaper.viewmodel

import com.example.lib_room.entity.WallpaperImage
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperResponse
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.network2.Resource

class ReplacePageCallback(
    val viewModel: PagedWallpaperViewModel,
    val continuation: Continuation<List<WallpaperImage>>
) : Function1<Resource<WallpaperResponse>, Unit> {

    val shuffle = true

    override fun invoke(res: Resource<WallpaperResponse>) {
        if (res.success) {
            val response = res.data
            response?.let {
                // The cache is cleared before the emptiness check, so an empty successful response
                // leaves the cache empty.
                viewModel.cachedImages.clear()
                if (it.getList().isNotEmpty()) {
                    val arrayList = response.getList().toMutableList()
                    if (shuffle) Collections.shuffle(arrayList)
                    val images = arrayList.map { it.toWallpaperImage() }
                    viewModel.cachedImages.addAll(images)
                    viewModel.currentPage = 0
                }

            }
        }

        // Runs on every path and passes the view model's own list instance, not a copy.
        continuation.resume(viewModel.cachedImages)

    }
}
