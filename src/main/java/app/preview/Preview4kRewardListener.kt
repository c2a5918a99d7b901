/*
 * Logs each rewarded-ad step for Preview4kAct under "rewarded_download" and decides when
 * applyWallpaper runs: after a failed show, or on close once onUserRewarded has set the reward
 * flag.
 */
package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import progress.ProgressDialogUtil
import analytics.EventLogger
import adcallback.ShowCallback
import admodel.AdType

/**
 * Reward / ShowCallback listener for Preview4kAct.
 */
class Preview4kRewardListener(private val activity: Preview4kAct) : ShowCallback {
    override fun onAdShown(adType: AdType) {
        EventLogger.logEvent("rewarded_download", "show", "")
    }

    override fun onUserRewarded() {
        EventLogger.logEvent("rewarded_download", "rewarded", "")
        // Sets the view model's flag, read in onAdClosed, and remembers the unlock.
        activity.onRewardEarned()
    }

    /**
     * A failed show does not block saving: the loading dialog gives way to a progress dialog,
     * skipped if the activity is finishing, and the wallpaper is applied anyway.
     */
    override fun onShowFailed() {
        activity.dismissLoadingDialog()
        if (!activity.isFinishing) {
            ProgressDialogUtil.create(activity).show()
        }
        activity.applyWallpaper()
    }

    override fun onAdClicked() {
        EventLogger.logEvent("rewarded_download", "click", "")
    }

    /**
     * Closing before the reward was earned only dismisses the loading dialog and applies nothing.
     */
    override fun onAdClosed() {
        EventLogger.logEvent("rewarded_download", "close", "")
        activity.dismissLoadingDialog()
        if (activity.getViewModel().rewardEarned) {
            activity.applyWallpaper()
        }
    }

    override fun onAdOpened() {}
    override fun onAdImpression() {}
}
