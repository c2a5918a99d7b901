package databinding

import android.widget.FrameLayout
import android.widget.TextView

/** Views of the message dialog layout (2131558478), looked up by MessageDialog. */
class MessageBinding(val root: FrameLayout, val tvMessage: TextView)
