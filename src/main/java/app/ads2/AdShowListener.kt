/*
 * Show callback for one placement: it logs show and click events under that placement and runs the
 * optional onClosed action when the ad closes, fails to show or onDismissed is called.
 */
package app.ads2

import adcallback.ShowCallback
import admodel.AdType
import analytics.EventLogger

class AdShowListener(
    val place: String,
    val onClosed: (() -> Unit)?
) : ShowCallback {

    override fun onAdOpened() {
    }

    override fun onAdShown(adType: AdType) {
        EventLogger.logEventWithValue(place, "show", adType.name)
    }

    override fun onShowFailed() {
        onClosed?.invoke()
    }

    /**
     * This is not a ShowCallback override, so it runs only when a caller invokes it directly.
     */
    fun onDismissed() {
        onClosed?.invoke()
    }

    override fun onAdClicked() {
        EventLogger.logEvent(place, "click")
    }

    override fun onAdImpression() {
    }

    override fun onAdClosed() {
        onClosed?.invoke()
    }
}
