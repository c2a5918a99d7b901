/*
 * Writes a downloaded picture into the wallpaper on a worker thread, then moves back to the main
 * thread to replace the preview with the result screen.
 */
package app.preview

import android.app.WallpaperManager
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.ResultAct
import java.io.File
import java.io.FileInputStream
import threading.MainThreadUtil

/**
 * Runs off the main thread: writes the picture file to the wallpaper of [which]
 * (FLAG_SYSTEM, FLAG_LOCK or both), then on the main thread closes the loading dialog and opens
 * the result screen (2 = set, 3 = failed) in place of the preview.
 */
class ApplyWallpaperFileTask(
  private val wallpaperManager: WallpaperManager,
  private val activity: Preview4kAct,
  private val wallpaperFile: File,
  private val which: Int = WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK,
) : Runnable {

  override fun run() {
    val ok = try {
      // A null crop hint keeps the whole picture, and use closes the stream even when setStream
      // throws.
      FileInputStream(wallpaperFile).use { wallpaperManager.setStream(it, null, true, which) }
      true
    } catch (e: Exception) {
      e.printStackTrace()
      false
    }
    MainThreadUtil.post {
      activity.dismissLoadingDialog()
      // If the preview is already closing, only its dialog is dismissed and no result screen
      // opens.
      if (!activity.isFinishing) {
        ResultAct.start(activity, if (ok) 2 else 3)
        activity.finish()
      }
    }
  }
}
