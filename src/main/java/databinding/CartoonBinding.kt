/*
 * Inflates fragment_cartoon and looks up the list, its refresh layout, the empty-state view and
 * the scroll-to-top button, all at once and without a parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/** Views of fragment_cartoon, the wallpaper grid shared by the wallpaper sub-tabs. */
class CartoonBinding(
	val root: FrameLayout,
	val recyclerView: RecyclerView,
	val refreshLayout: SmartRefreshLayout,
	val llEmpty: View,
	val ivScrollTop: ImageView
) {
	companion object {
		fun inflate(inflater: LayoutInflater): CartoonBinding {
			// The cast throws a ClassCastException if the layout's root is not a FrameLayout; each
			// later !! throws if an id is missing.
			val root = inflater.inflate(R.layout.fragment_cartoon, null, false) as FrameLayout
			return CartoonBinding(
				root,
				root.findViewById<RecyclerView>(R.id.recycler_view)!!,
				root.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!,
				root.findViewById<View>(R.id.ll_empty)!!,
				root.findViewById<ImageView>(R.id.iv_scroll_top)!!
			)
		}
	}
}
