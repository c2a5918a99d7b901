package wallpaper.viewmodel

import androidx.lifecycle.ViewModel
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import storage.WallpaperRepository

class DatabaseFlagViewModel : ViewModel() {

    var repository: WallpaperRepository

    init {
        MyApp.app.also {

            // MyApp.app must already be set before this ViewModel is created.
            repository = WallpaperRepository(it)
        }


    }

    /**
     * Starts false; set once a reward unlocked this screen, so the reward gate is passed after it.
     */
    var initialized = false

    /** Set by the rewarded listeners when the user earned the reward; read when the ad closes. */
    var rewardEarned = false

    override fun onCleared() {
        super.onCleared()

    }
}
