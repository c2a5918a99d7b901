/*
 * WallpaperRepository gives view models the DAO of the shared WallpaperDatabase and a suspend call
 * that marks one wallpaper row free.
 */
package storage

import app.data.dao.WallpaperImageDao
import com.example.lib_room.WallpaperDatabase
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp

/** The wallpaper table of the app's one database, for the view models. */
class WallpaperRepository(app: MyApp) {
	val dao: WallpaperImageDao = WallpaperDatabase.getInstance(app).wallpaperDao()

	/** Unlocks the row with this id (free = 1), as after a watched reward. */
	suspend fun updateById(id: Long) {
		// setFree takes the value 1 first and then the row id.
		dao.setFree(1, id)
	}
}
