/*
 * Turns Google full-screen events for one shown interstitial into calls on owner.callback, with
 * debug lines gated by AdsBootstrap.debugLogging. On display it may stamp
 * AdLimiter.lastInstShowTime, then tells the caller, starts the controller's auto-close and
 * block-cover helpers and records the show in ShowCounter. On dismiss it reports the close and
 * then sets AdActivityManager.isLocked. A click can also close the ad activity, according to the
 * after-click action for the ad's type, and a show failure is only reported.
 */
package ad.display

import ads.AdActivityManager
import ads.AdLogger
import ad.display.AdShowController.Companion.postBlockCover
import ad.display.AdShowController.Companion.postAutoClose
import app.priretra.AdConfig
import app.priretra.AdLimiter
import app.priretra.ShowCounter
import app.rating.AdsBootstrap
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Google full-screen callback for one shown ad. Unlike AppOpenShowCallback, it stamps the show time
 * when showInterval is set and locks AdActivityManager on dismiss.
 */
internal class InterstitialShowCallback(val owner: AdShowController, val adItem: CachedAd) : FullScreenContentCallback(){

    override fun onAdClicked() {
        super.onAdClicked()
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(owner.place, adItem.type, "show", "is clicked")
        }
        owner.callback?.onAdClicked()
        // Read at click time from owner.config for adItem.type; an action other than CLOSE only
        // shows up in the log below.
        val afterClick = owner.config.getAfterClickAction(adItem.type)
        // With CLOSE configured, a click also closes the ad activity, and the callback gets
        // onAfterClickClosed right after onAdClicked.
        if (afterClick == AdConfig.AfterClickAction.CLOSE) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.log(owner.place, adItem.type, "show", "onAfterClickClosed")
            }
            owner.callback?.onAfterClickClosed()
            AdActivityManager.getInstance().closeActivity()
        }
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(owner.place, adItem.type, "show", "afterClick: $afterClick")
        }
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(owner.place, adItem.type, "show", "is closed")
        }
        owner.callback?.onAdClosed()
        // Set after onAdClosed, so the callback runs before the lock is set.
        AdActivityManager.getInstance().isLocked = true
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(
                owner.place, adItem.type,
                "show", "show failed"
            )
        }
        // adError is not forwarded; nothing is stamped or counted for a failed show.
        owner.callback?.onShowFailed()
    }

    override fun onAdImpression() {
        super.onAdImpression()
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(owner.place, adItem.type, "show", "is impression")
        }
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(owner.place, adItem.type, "show", "is shown")
        }
        // Only configs with showInterval enabled stamp AdLimiter.lastInstShowTime with the moment
        // the ad appeared.
        if (owner.config.showIntervalEnabled) {
            AdLimiter.lastInstShowTime = System.currentTimeMillis()
        }
        // onAdShown comes after the time stamp, so a caller that reads lastInstShowTime here
        // already sees this show.
        owner.callback?.onAdShown(adItem.type)
        postAutoClose(owner, adItem)
        postBlockCover(owner, adItem)
        // Counted per type and place; ShowCounter.isLimitReached reads this before later loads.
        ShowCounter.recordShow(adItem.type ,owner.place)
    }

}
