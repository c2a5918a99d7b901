package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of activity_external, looked up by ExternalAct. */
class ActivityExternalBinding(
    val root: FrameLayout,
    val ivClose: ImageView,
    val ivPreview: ImageView,
    val llGet: LinearLayout,
    val tvNotShow: TextView,
    val tvTitle: TextView
)
