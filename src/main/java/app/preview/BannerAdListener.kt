package app.preview

import android.view.View
import android.view.ViewGroup
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.AdBaseActivity
import analytics.EventLogger
import adcallback.LoadCallback
import admodel.AdType

/**
 * Banner ad load callback for an [AdBaseActivity].
 * Handles banner ad load success and failure callbacks.
 */
class BannerAdListener(private val activity: AdBaseActivity) : LoadCallback {

    /**
     * Called when banner ad fails to load.
     * Resets ad loading state and logs load event.
     */
    override fun onLoadFailed() {
        // Cleared on failure too, so another load can start afterwards.
        activity.adLoading.set(false)
        // Failure is logged under the same "load" action as success.
        EventLogger.logPlaceEvent(activity.getPageName(), "load")
    }

    /**
     * Called when banner ad loads successfully.
     * Adjusts container height based on ad type and shows the banner container.
     * MAX banners get a fixed 50dp height; other types wrap their content.
     *
     * @param adType The type of ad that was loaded (MAX_BANNER or other)
     */
    override fun onLoaded(adType: AdType?) {
        // Cleared before the isFinishing check, so a finishing activity still releases the flag.
        activity.adLoading.set(false)
        EventLogger.logPlaceEvent(activity.getPageName(), "load")

        if (!activity.isFinishing) {
            adType?.let { type ->
                activity.getBottomBannerContainer()?.let { container ->
                    val layoutParams = container.layoutParams
                    if (type == AdType.MAX_BANNER) {
                        // 50 dp rounded to the nearest pixel. At density 2.75 this gives 137.5 +
                        // 0.5, which is 138 px.
                        layoutParams.height = (50 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // Reassigning the params is what applies the new height.
                    container.layoutParams = layoutParams
                }
            }

            // Shown even when adType is null; only the height change is skipped.
            activity.getBottomBannerContainer()?.visibility = View.VISIBLE
        }
    }
}
