/*
 * Follows an AppLovin MAX app-open ad from display to close for one cached item and relays each
 * event to owner.callback. onAdDisplayed reports the show, starts the auto-close and block-cover
 * helpers and counts the show. onAdHidden reports the close. A click closes the ad activity when
 * the type's after-click action is CLOSE.
 */
package ad.display

import ads.AdActivityManager
import ads.AdLogger
import ad.display.AdShowController.Companion.postBlockCover
import ad.display.AdShowController.Companion.postAutoClose
import app.priretra.AdConfig
import app.priretra.ShowCounter
import app.rating.AdsBootstrap
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

/**
 * MAX listener without the show-time stamp or the activity lock; otherwise it behaves like
 * MaxInterstitialShowListener.
 */
internal class MaxAppOpenShowListener(val owner: AdShowController, val adItem: CachedAd) : MaxAdListener {

    /**
     * Load events are ignored; this listener only follows showing.
     */
    override fun onAdLoaded(ad: MaxAd) {

    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

    }

    /**
     * Takes the place of Google's onAdShowedFullScreenContent, in the same order: caller first,
     * then the helpers, then ShowCounter.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(owner.place, adItem.type, "show", "is shown")
        }
        owner.callback?.onAdShown(adItem.type)
        postAutoClose(owner, adItem)
        postBlockCover(owner, adItem)
        // Counted per type and place, which later limits loads through ShowCounter.isLimitReached.
        ShowCounter.recordShow(adItem.type ,owner.place)
    }

    /**
     * Only reports the close; the AdActivityManager lock is left as it is.
     */
    override fun onAdHidden(ad: MaxAd) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(
                owner.place, adItem.type, "show", "is closed"
            )
        }
        owner.callback?.onAdClosed()
    }

    override fun onAdClicked(ad: MaxAd) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(owner.place, adItem.type, "show", "is clicked")
        }
        owner.callback?.onAdClicked()
        val afterClick = owner.config.getAfterClickAction(adItem.type)
        // CLOSE closes the ad activity right after the click is reported.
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

    /**
     * No debug line is written for a display failure, and the MaxError is not passed on.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        owner.callback?.onShowFailed()
    }

}
