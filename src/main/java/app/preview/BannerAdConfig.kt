package app.preview

import ads2.BannerAdBase
import com.google.android.gms.ads.AdSize
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.AdBaseActivity

/**
 * Banner ad configuration backed by an [AdBaseActivity].
 *
 * The banner size is an anchored adaptive banner as wide as the screen, in dp.
 */
class BannerAdConfig(
  private val activity: AdBaseActivity,
) : BannerAdBase() {

  override fun isCollapsible(): Boolean =
    activity.isCollapsibleBannerEnabled

  override fun getCollapsibleRequestId(): String =
    activity.sessionViewModel.sessionId

  /**
   * The adaptive size needs dp. For example, 1080 px wide at density 2.75 gives 392 dp, because
   * toInt drops the fraction.
   */
  override fun getBannerSize(): AdSize {
    val widthPixels = activity.resources.displayMetrics.widthPixels
    // Width comes from the activity's metrics, but density comes from the application's resources.
    val adWidth = (widthPixels / MyApp.app.resources.displayMetrics.density).toInt()
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
  }

  override fun getPlace(): String =
    activity.getPageName()
}
