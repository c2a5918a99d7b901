package wallpaper.viewmodel

import androidx.lifecycle.ViewModel
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import storage.WallpaperRepository

class DatabaseViewModel : ViewModel() {

    var repository: WallpaperRepository

    init {
        MyApp.app.also {

            // MyApp.app must already be set before this ViewModel is created.
            repository = WallpaperRepository(it)
        }


    }

    override fun onCleared() {
        super.onCleared()

    }
}
