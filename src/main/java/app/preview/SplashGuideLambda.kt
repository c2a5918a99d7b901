package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.SplashGuideAct

/**
 * Function0 lambda that hands the activity a [SplashGuideCallback]
 * bound to that same activity.
 */
class SplashGuideLambda(
  private val activity: SplashGuideAct,
) : () -> Unit {

  /**
   * The callback wraps the same activity that makes the permission request.
   */
  override fun invoke() {
    activity.requestPermission(SplashGuideCallback(activity))
  }
}
