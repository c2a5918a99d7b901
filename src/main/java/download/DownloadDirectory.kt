/*
 * Gives the download folder as a "download" subfolder of the app's external "X4D" files directory,
 * or of internal files storage when external storage is unavailable.
 */
package download

import android.os.Build
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import java.io.File

object DownloadDirectory {
 fun getDownloadDirectory(): String {
 val baseDir = if (MyApp.app.getExternalFilesDir("X4D") != null) {
 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
 MyApp.app.getExternalFilesDir("X4D")!!.path
 } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
 MyApp.app.getExternalFilesDir("X4D")!!.absolutePath
 } else {
 ""
 }
 } else {
 MyApp.app.filesDir.absolutePath
 }
 return baseDir + File.separator + "download"
 }
}
