package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of the confirm dialog layout (2131558481), looked up by ConfirmDialog. */
class ConfirmBinding(val root: LinearLayout, val ivClose: ImageView, val tvBtn: TextView, val tvTitle: TextView)
