package app.preview

import android.widget.FrameLayout
import ads.admob.AdContainerProvider
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.AdBaseActivity

/**
 * Supplies the activity's bottom banner container, which must exist.
 */
class BannerContainerProvider(
  private val activity: AdBaseActivity,
) : AdContainerProvider() {

  /**
   * Throws NullPointerException if the container is null when this is called.
   */
  override fun getContainer(): FrameLayout =
    activity.getBottomBannerContainer()!!
}
