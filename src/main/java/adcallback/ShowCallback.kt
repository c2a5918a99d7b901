/*
 * Listener for one ad show; the show callbacks call onAdShown, onShowFailed, onAdClicked,
 * onAfterClickClosed and onAdClosed.
 */
package adcallback

import admodel.AdType

/** Events of one ad show. Every member has an empty default, so listeners override what they use. */
interface ShowCallback {
    fun onAdShown(adType: AdType) {}
    fun onShowFailed() {}
    fun onAdClicked() {}
    fun onAdClosed() {}
    fun onUserRewarded() {}
    /** The ad was closed by the app right after a click (after-click action CLOSE). */
    fun onAfterClickClosed() {}
    fun onAdImpression() {}
    fun onAdOpened() {}
}
