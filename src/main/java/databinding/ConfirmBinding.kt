package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of dialog_confirm, looked up by ConfirmDialog. */
class ConfirmBinding(val root: LinearLayout, val ivClose: ImageView, val tvBtn: TextView, val tvTitle: TextView)
