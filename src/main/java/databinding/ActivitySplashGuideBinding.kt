package databinding

import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

/** Views of activity_splash_guide, looked up by SplashGuideAct. */
class ActivitySplashGuideBinding(
	val root: FrameLayout,
	val cb1: CheckBox,
	val cb2: CheckBox,
	val cb3: CheckBox,
	val cb4: CheckBox,
	val cb5: CheckBox,
	val flAdRoot: FrameLayout,
	val flNativeView: FrameLayout,
	val ivNext: ImageView,
	val rl1: RelativeLayout,
	val rl2: RelativeLayout,
	val rl3: RelativeLayout,
	val rl4: RelativeLayout,
	val rl5: RelativeLayout
)
