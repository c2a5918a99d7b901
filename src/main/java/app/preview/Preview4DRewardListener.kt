package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4DAct
import progress.ProgressDialogUtil
import analytics.EventLogger
import adcallback.ShowCallback
import admodel.AdType

/**
 * Reward / ShowCallback listener for Preview4DAct.
 *
 * Logs each step under "rewarded_download" and continues the wallpaper flow
 * once the reward was earned or the ad failed.
 */
class Preview4DRewardListener(
    private val activity: Preview4DAct,
) : ShowCallback {

    override fun onAdShown(adType: AdType) {
        EventLogger.logEvent("rewarded_download", "show", "")
    }

    override fun onUserRewarded() {
        EventLogger.logEvent("rewarded_download", "rewarded", "")
        // Sets the view model's flag, read in onAdClosed, and remembers the unlock.
        activity.onRewardEarned()
    }

    override fun onShowFailed() {
        // The loading dialog is dismissed before the progress dialog, so both never show together.
        activity.dismissLoadingDialog()
        if (!activity.isFinishing) {
            ProgressDialogUtil.create(activity).show()
        }
        // A failed ad still continues the flow, even when the activity is finishing.
        activity.startWallpaperFlow()
    }

    override fun onAdClicked() {
        EventLogger.logEvent("rewarded_download", "click", "")
    }

    override fun onAdClosed() {
        EventLogger.logEvent("rewarded_download", "close", "")
        activity.dismissLoadingDialog()
        // Closing before a reward was earned does not continue the flow.
        if (activity.rewardViewModel.rewardEarned) {
            activity.startWallpaperFlow()
        }
    }

    override fun onAdOpened() { /* no-op */ }
    override fun onAdImpression() { /* no-op */ }
}
