/*
 * Turns banner callbacks into event-log entries. Each shown or clicked banner becomes a place
 * event named after the hosting activity's page. getPageName is read when the callback fires, not
 * when the listener is built, so the name is always the activity's current one. Every other
 * callback is accepted and does nothing, so the ad library can call any of them freely.
 */
package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.AdBaseActivity
import analytics.EventLogger
import adcallback.ShowCallback
import admodel.AdType

/**
 * Show callback for an [AdBaseActivity]'s bottom banner.
 *
 * Logs "show" and "click" events for the activity's page;
 * the other callbacks do nothing.
 */
class BannerShowListener(private val activity: AdBaseActivity) : ShowCallback {

    /**
     * Called when the ad is closed.
     * No action required for this callback.
     */
    override fun onAdClosed() {
        // No-op
    }

    /**
     * Called when the ad is shown.
     * Logs lifecycle event with "show" action.
     *
     * @param adType The type of ad that was shown
     */
    override fun onAdShown(adType: AdType) {
        // Only shown and clicked reach the event log, both keyed by page name.
        EventLogger.logPlaceEvent(activity.getPageName(), "show")
    }

    /**
     * Called when the ad is clicked.
     * Logs lifecycle event with "click" action.
     */
    override fun onAdClicked() {
        // Uses the same page key as the show event, so shows and clicks for one page line up in
        // the log.
        EventLogger.logPlaceEvent(activity.getPageName(), "click")
    }

    /**
     * Opened, rewarded, impression and failure callbacks are deliberately ignored for this ad.
     */
    override fun onAdOpened() {
        // No-op
    }

    override fun onUserRewarded() {
        // No-op
    }

    override fun onAdImpression() {
        // No-op
    }

    /**
     * A failed show logs nothing here; only onAdShown writes a show event.
     */
    override fun onShowFailed() {
        // No-op
    }
}
