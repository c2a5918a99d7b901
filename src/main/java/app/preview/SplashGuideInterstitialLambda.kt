/*
 * Holds back the guide's interstitial until invoked. The step after the ad comes from
 * SplashGuideOpenMainCallback, which opens the main screen.
 */
package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.SplashGuideAct

/**
 * Function0 lambda that hands the activity a [SplashGuideOpenMainCallback]
 * bound to that same activity.
 */
class SplashGuideInterstitialLambda(
  private val activity: SplashGuideAct,
) : () -> Unit {

  /**
   * The callback wraps the same activity that shows the interstitial.
   */
  override fun invoke() {
    activity.showGuideInterstitial(SplashGuideOpenMainCallback(activity))
  }
}
