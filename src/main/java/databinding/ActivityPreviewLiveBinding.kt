/*
 * Inflates activity_preview_live with no parent and looks up all nine child views, including a
 * SurfaceView, in one step. Without a parent, the root's own layout_ attributes take effect only
 * once it is attached.
 */
package databinding

import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/** Views of activity_preview_live (PreviewLiveAct). */
class ActivityPreviewLiveBinding(
    val root: View, val bottomBanner: FrameLayout, val viewPager: ViewPager2, val ivBack: ImageView, val tvSet: TextView,
    val ivDownload: ImageView, val ivFavorite: ImageView, val ivClose: ImageView, val flPlay: FrameLayout,
    val surfaceView: SurfaceView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityPreviewLiveBinding {
            val v = inflater.inflate(R.layout.activity_preview_live, null, false)
            // Each !! throws a NullPointerException as soon as an id is absent from the layout, so
            // a broken layout fails at inflation.
            return ActivityPreviewLiveBinding(
                v, v.findViewById<FrameLayout>(R.id.bottom_banner)!!, v.findViewById<ViewPager2>(R.id.view_pager)!!, v.findViewById<ImageView>(R.id.iv_back)!!,
                v.findViewById<TextView>(R.id.tv_set)!!, v.findViewById<ImageView>(R.id.iv_download)!!, v.findViewById<ImageView>(R.id.iv_favorite)!!,
                v.findViewById<ImageView>(R.id.iv_close)!!, v.findViewById<FrameLayout>(R.id.fl_play)!!, v.findViewById<SurfaceView>(R.id.surface_view)!!
            )
        }
    }
}
