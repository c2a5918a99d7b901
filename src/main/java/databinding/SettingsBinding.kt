package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/** Views of fragment_settings, the settings tab, looked up by SettingsFragment. */
class SettingsBinding(
	val root: LinearLayout,
	val flSettingsTop: FrameLayout,
	val llMore: LinearLayout,
	val rlMoreApp: RelativeLayout,
	val rlPrivacy: RelativeLayout,
	val rlRate: RelativeLayout,
	val rlShare: RelativeLayout,
	val tvMore: TextView,
	val tvVersion: TextView
)
