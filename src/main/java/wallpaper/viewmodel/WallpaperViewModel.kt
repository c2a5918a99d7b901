/*
 * Pages wallpapers of one type out of the local database. refresh loads every row for mType into
 * pendingImages, moves the first page into loadedImages and posts that list. checkFavoriteStatus
 * reloads one loaded item by id and posts the list again. mType must be set before refresh is
 * called.
 */
package wallpaper.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.lib_room.entity.WallpaperImage
import com.example.lib_room.entity.WallpaperType
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import storage.WallpaperRepository
import ads.util.takeRandom
import java.util.concurrent.atomic.AtomicBoolean

class WallpaperViewModel : ViewModel() {
	lateinit var mType: WallpaperType
	val images = MutableLiveData<List<WallpaperImage>>()
	var loadedImages = ArrayList<WallpaperImage>()
	private var repository: WallpaperRepository
	var pendingImages = ArrayList<WallpaperImage>()
	val loading = AtomicBoolean(false)
	val pageSize = 21
	init {
		MyApp.app.also {

			repository = WallpaperRepository(it)
		}
	}
	/**
	 * An out-of-range index is ignored; if no row matches the id, the loaded item stays as it is.
	 */
	suspend fun checkFavoriteStatus(index:Int){
		if(index < loadedImages.size && index >= 0) {
			repository.dao.findById(loadedImages[index].id)?.apply {
				loadedImages[index] = this
				images.postValue(loadedImages)
			}
		}
	}
	suspend fun refresh() {
		if (loading.get()) return
		try {
			loading.set(true)
			loadedImages.clear(); pendingImages.clear()

			pendingImages.addAll(repository.dao.findByType(mType))
			if (pendingImages.isNotEmpty()) {
				//3D lấy qua takeRandom, các loại khác lấy theo thứ tự
				val subList = if (mType == WallpaperType.THREE_D) {
					// Random selection applies only to the THREE_D type; other types take the
					// first rows in database order.
					pendingImages.takeRandom(pageSize)
				} else pendingImages.subList(
					0,
					minOf(pageSize, pendingImages.size)
				).toList() // a copy: removeAll below must not read a view of the list it changes

				loadedImages.addAll(subList)
				// With 30 rows and pageSize 21, 21 rows move to loadedImages and 9 stay pending.
				pendingImages.removeAll(subList)
			}
		} catch (e: Exception) {
		} finally {
			// Runs even after a swallowed exception, so observers always receive whatever was
			// loaded.
			images.postValue(loadedImages)
			loading.set(false)
		}
	}
	override fun onCleared() {
		super.onCleared()

	}
}
