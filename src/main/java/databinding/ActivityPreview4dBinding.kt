/*
 * Inflates activity_preview4d with no parent and looks up its six child views at once. Without a
 * parent, the root's own layout_ attributes are ignored until it is attached somewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/** Views of activity_preview4d (Preview4DAct and Preview4kAct). */
class ActivityPreview4dBinding(
    val root: View, val bannerContainer: FrameLayout, val ivBack: ImageView, val tvSet: TextView,
    val ivDownload: ImageView, val ivFavorite: ImageView, val pager: ViewPager2
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityPreview4dBinding {
            val v = inflater.inflate(R.layout.activity_preview4d, null, false)
            // Each !! turns a missing id into a NullPointerException here, rather than at the
            // view's first use.
            return ActivityPreview4dBinding(
                v, v.findViewById<FrameLayout>(R.id.banner_container)!!, v.findViewById<ImageView>(R.id.iv_back)!!, v.findViewById<TextView>(R.id.tv_set)!!,
                v.findViewById<ImageView>(R.id.iv_download)!!, v.findViewById<ImageView>(R.id.iv_favorite)!!, v.findViewById<ViewPager2>(R.id.pager)!!
            )
        }
    }
}
