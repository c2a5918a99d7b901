/*
 * Wraps an already inflated root and resolves the three option views during construction, so a
 * missing id throws from the constructor.
 */
package databinding

import android.view.View
import android.widget.TextView
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/** Views of dialog_set_wallpaper: the three targets of SetWallpaperDialog. */
class SetWallpaperBinding(val root: View) {
    val tvHome: TextView = root.findViewById<TextView>(R.id.tv_home)!!
    val tvLock: TextView = root.findViewById<TextView>(R.id.tv_lock)!!
    val tvBoth: TextView = root.findViewById<TextView>(R.id.tv_both)!!
}
