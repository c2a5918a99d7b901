/*
 * Inflates fragment_favorites without a parent and looks up its list and empty-state view at once.
 * The root cast and the !! lookups fail immediately on a mismatched layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/** Views of fragment_favorites, looked up by FavoritesFragment. */
class FragmentFavoritesBinding(val root: FrameLayout, val rv: RecyclerView, val llEmpty: View) {
	companion object {
		fun inflate(inflater: LayoutInflater): FragmentFavoritesBinding {
			val root = inflater.inflate(R.layout.fragment_favorites, null, false) as FrameLayout
			return FragmentFavoritesBinding(root, root.findViewById<RecyclerView>(R.id.rv)!!, root.findViewById<View>(R.id.ll_empty)!!)
		}
	}
}
