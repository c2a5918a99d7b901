/*
 * Starts applying the downloaded picture to the lock screen only. ApplyWallpaperFileTask closes
 * the loading dialog opened here once setStream returns or throws.
 */
package app.preview

import android.app.WallpaperManager
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import java.io.File
import threading.MainThreadUtil

/**
 * Kotlin Function0<Unit> lambda for a SetWallpaperDialog action.
 *
 * Shows a loading dialog, then hands an [ApplyWallpaperFileTask] for FLAG_LOCK to
 * MainThreadUtil.execute.
 */
class SetLockWallpaperLambda(
  private val wallpaperManager: WallpaperManager,
  private val activity: Preview4kAct,
  private val wallpaperFile: File,
) : () -> Unit {

  override fun invoke() {
    // The loading dialog is shown first, before the task is handed to MainThreadUtil.execute.
    activity.showLoadingDialog(MyApp.app.getString(R.string.loading_dialog_default_message))
    // Passing FLAG_LOCK alone overrides the task's default of both screens, so the home wallpaper
    // is left as it was.
    MainThreadUtil.execute(ApplyWallpaperFileTask(wallpaperManager, activity, wallpaperFile, WallpaperManager.FLAG_LOCK))
  }
}
