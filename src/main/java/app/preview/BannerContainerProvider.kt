package app.preview

import android.widget.FrameLayout
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.AdBaseActivity

/**
 * Supplies the activity's bottom banner container, which must exist.
 */
class BannerContainerProvider(
  private val activity: AdBaseActivity,
) : com.google.gson.internal.t_2() {

  /**
   * Throws NullPointerException if the container is null when this is called.
   */
  override fun a(): FrameLayout =
    activity.bottomBannerContainer!!
}
