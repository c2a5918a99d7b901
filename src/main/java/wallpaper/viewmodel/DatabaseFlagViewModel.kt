package wallpaper.viewmodel

import androidx.lifecycle.ViewModel
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import storage.WallpaperRepository

class DatabaseFlagViewModel : ViewModel() {

    private var repository: WallpaperRepository

    init {
        MyApp.instance.also {

            // MyApp.instance must already be set before this ViewModel is created.
            repository = WallpaperRepository(it)
        }


    }

    /**
     * Starts false; nothing in this class sets it.
     */
    var initialized = false

    override fun onCleared() {
        super.onCleared()

    }
}
