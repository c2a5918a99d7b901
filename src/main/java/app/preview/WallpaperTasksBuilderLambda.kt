/*
 * Fills a SetWallpaperDialog's home, lock and both-screens callbacks with lambdas that share one
 * WallpaperManager, Preview4kAct and wallpaper file.
 */
package app.preview

import android.app.WallpaperManager
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import dialog.SetWallpaperDialog
import java.io.File

/**
 * (SetWallpaperDialog) -> Unit lambda that assigns the dialog's
 * three wallpaper actions.
 */
class WallpaperTasksBuilderLambda(
  private val wallpaperManager: WallpaperManager,
  private val activity: Preview4kAct,
  private val wallpaperFile: File,
) : (SetWallpaperDialog) -> Unit {

  /**
   * Each call builds new lambdas and overwrites any callbacks the dialog already held.
   */
  override fun invoke(dialog: SetWallpaperDialog) {
    dialog.onSetHome = SetHomeWallpaperLambda(wallpaperManager, activity, wallpaperFile)
    dialog.onSetLock = SetLockWallpaperLambda(wallpaperManager, activity, wallpaperFile)
    dialog.onSetBoth = SetBothWallpapersLambda(wallpaperManager, activity, wallpaperFile)
  }
}
