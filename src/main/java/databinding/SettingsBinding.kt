package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/** Views of the settings tab layout (2131558485), looked up by SettingsFragment. */
class SettingsBinding(
	val root: LinearLayout,
	val frameLayout: FrameLayout,
	val llMore: LinearLayout,
	val rlMoreApp: RelativeLayout,
	val rlPrivacy: RelativeLayout,
	val rlRate: RelativeLayout,
	val rlShare: RelativeLayout,
	val tvMore: TextView,
	val tvVersion: TextView
)
