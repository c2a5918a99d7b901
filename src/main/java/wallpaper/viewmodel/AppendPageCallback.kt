/*
 * Handles one next-page fetch result: on success with a non-empty list it shuffles the items,
 * converts them to WallpaperImage, appends them to the view model's cache and records the page
 * number.
 */
package wallpaper.viewmodel

import com.example.lib_room.entity.WallpaperImage
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperResponse
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.network2.Resource

class AppendPageCallback(
    val viewModel: PagedWallpaperViewModel,
    val continuation: Continuation<List<WallpaperImage>>,
    val page: Int
) : Function1<Resource<WallpaperResponse>, Unit> {

    val shuffle = true

    override fun invoke(res: Resource<WallpaperResponse>) {
        if (res.success) {
            val response = res.data
            response?.let {
                if (it.getList().isNotEmpty()) {
                    val arrayList = it.getList().toMutableList()
                    if (shuffle) Collections.shuffle(arrayList)
                    val images = arrayList.map { it.toWallpaperImage() }
                    viewModel.cachedImages.addAll(images)
                    viewModel.currentPage = page
                }

            }
        }

        // Runs on every path, so failed or empty responses still resume the caller with the
        // unchanged cache.
        continuation.resume(viewModel.cachedImages)

    }

}
