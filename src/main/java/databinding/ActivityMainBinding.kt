package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of activity_main, looked up by MainActivity. */
class ActivityMainBinding(
	val root: LinearLayout,
	val bottomBannerContainer: FrameLayout,
	val fragmentContainer: FrameLayout,
	val ivFavorite: ImageView,
	val ivSettings: ImageView,
	val ivWallpaper: ImageView,
	val llFavorite: LinearLayout,
	val llSettings: LinearLayout,
	val llWallpaper: LinearLayout,
	val tvFavorite: TextView,
	val tvSettings: TextView,
	val tvWallpaper: TextView
)
