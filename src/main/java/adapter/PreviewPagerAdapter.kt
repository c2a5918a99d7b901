/*
 * Reuses WallpaperPagerAdapter with the item_pager_live layout and sends page taps to its own
 * OnPageTapListener.
 */
package adapter

import android.app.Activity
import com.example.lib_room.entity.WallpaperImage
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/** ViewPager2 pages of the live previews: the cover picture; a tap asks to play the video. */
class PreviewPagerAdapter(activity: Activity, list: ArrayList<WallpaperImage>) :
	WallpaperPagerAdapter(activity, list, R.layout.item_pager_live) {

	interface OnPageTapListener {
		fun onPageTap()
	}

	var listener: OnPageTapListener? = null

	/**
	 * Overrides the base without calling super, so pageListener is never called for these pages.
	 */
	override fun onPageTap() {
		listener?.onPageTap()
	}
}
