package app.ads2

import adcallbacks.ShowCallback
import admodel.AdType
import analytics.EventLogger

class AdShowListener(
    val place: String,
    val onClosed: (() -> Unit)?
) : ShowCallback {

    override fun onShowed() {
    }

    override fun onShown(adType: AdType) {
        EventLogger.logEventWithValue(place, "show", adType.name)
    }

    override fun onShowFailed() {
    }

    /**
     * onDismissed and onAdClosed both call onClosed, so it may run twice if both fire.
     */
    override fun onDismissed() {
        onClosed?.invoke()
    }

    override fun onAdClicked() {
        EventLogger.logEvent(place, "click")
    }

    override fun onImpression() {
    }

    override fun onAdClosed() {
        onClosed?.invoke()
    }
}
