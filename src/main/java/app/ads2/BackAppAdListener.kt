/*
 * Show callback for the "inst_back_app" placement that tracks through
 * RecoverForegroundManager.recoverPending whether that ad is on screen. The flag is set when the
 * ad shows and cleared when it closes, and after the clear the next back-app ad is loaded. Show
 * and click events are logged under the fixed placement name.
 */
package app.ads2

import adcallback.ShowCallback
import admodel.AdType
import analytics.EventLogger
import com.x4d.live.wallpaper.pixel4d.hd4k.hero.RecoverForegroundManager

class BackAppAdListener(val foregroundManager: RecoverForegroundManager) : ShowCallback {

    override fun onAdOpened() {
    }

    override fun onAdShown(adType: AdType) {
        // The flag is set only on a successful show; a failed show leaves it untouched.
        foregroundManager.recoverPending = true
        EventLogger.logEventWithValue("inst_back_app", "show", adType.name)
    }

    override fun onShowFailed() {
    }

    fun onDismissed() {
    }

    override fun onAdClicked() {
        EventLogger.logEventWithValue("inst_back_app", "click", "")
    }

    override fun onAdImpression() {
    }

    override fun onAdClosed() {
        // The flag is cleared before loadBackAppAd runs.
        foregroundManager.recoverPending = false
        foregroundManager.loadBackAppAd()
    }
}
