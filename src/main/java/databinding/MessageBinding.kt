package databinding

import android.widget.FrameLayout
import android.widget.TextView

/** Views of dialog_message, looked up by MessageDialog. */
class MessageBinding(val root: FrameLayout, val tvMessage: TextView)
