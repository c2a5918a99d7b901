package databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.x4d.live.wallpaper.pixel4d.hd4k.view.CompleteView

/** Views of activity_result, looked up by ResultAct. */
class ActivityResultBinding(
    val root: RelativeLayout, val ivBack: ImageView, val tvContinue: TextView, val tvTitle: TextView,
    val completeView: CompleteView
)
