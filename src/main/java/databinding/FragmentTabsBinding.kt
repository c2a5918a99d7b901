/*
 * Inflates fragment_tabs without a parent and looks up its tab strip and ViewPager at once. The
 * root must be a LinearLayout, or the cast throws.
 */
package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/** Views of fragment_tabs, looked up by WallpaperTabsFragment. */
class FragmentTabsBinding(val root: LinearLayout, val tabLayout: SlidingTabLayout, val viewPager: ViewPager) {
	companion object {
		fun inflate(inflater: LayoutInflater): FragmentTabsBinding {
			val root = inflater.inflate(R.layout.fragment_tabs, null, false) as LinearLayout
			return FragmentTabsBinding(root, root.findViewById<SlidingTabLayout>(R.id.tab_layout)!!, root.findViewById<ViewPager>(R.id.view_pager)!!)
		}
	}
}
