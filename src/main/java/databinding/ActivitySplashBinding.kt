package databinding

import android.widget.FrameLayout

/** Views of activity_splash, looked up by SplashAct. */
class ActivitySplashBinding(val root: FrameLayout, val bannerContainer: FrameLayout)
