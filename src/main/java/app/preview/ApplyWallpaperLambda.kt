package app.preview

import android.app.WallpaperManager
import com.applovin.impl.sdk.utils.m0_2
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import java.io.File
import threading.MainThreadUtil

/**
 * Kotlin Function0<Unit> lambda for a SetWallpaperDialog action.
 *
 * Shows a loading dialog, then hands the m0_2 wallpaper task to
 * MainThreadUtil.execute.
 */
class ApplyWallpaperLambda(
  private val wallpaperManager: WallpaperManager,
  private val activity: Preview4kAct,
  private val wallpaperFile: File,
) : () -> Unit {

  override fun invoke() {
    // The loading dialog is shown first, before the task is handed to MainThreadUtil.execute.
    activity.showLoadingDialog(MyApp.instance.getString(R.string.loading_dialog_default_message))
    // The trailing 1 is passed unchanged to m0_2.
    MainThreadUtil.execute(m0_2(wallpaperManager, wallpaperFile, activity, 1))
  }
}
