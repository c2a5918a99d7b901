/*
 * Navigation step run once the guide's interstitial is done. It starts MainActivity and finishes
 * the guide, so back does not lead to the guide again.
 */
package app.preview

import android.content.Intent
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.MainActivity
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.SplashGuideAct

/**
 * Runs after the guide's interstitial: leaves the guide for the main screen, as its Next button
 * does without an ad.
 */
class SplashGuideOpenMainCallback(
  private val activity: SplashGuideAct,
) : () -> Unit {

  override fun invoke() {
    if (!activity.isFinishing) {
      activity.startActivity(Intent(activity, MainActivity::class.java))
      activity.finish()
    }
  }
}
