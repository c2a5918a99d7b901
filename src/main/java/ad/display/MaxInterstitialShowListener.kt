/*
 * Relays AppLovin MAX display events of one cached interstitial to owner.callback and to shared ad
 * state. onAdDisplayed stamps AdLimiter.lastInstShowTime when the owner's config enables
 * showInterval. It then reports the show, starts the auto-close and block-cover helpers and counts
 * the show. onAdHidden reports the close and sets the AdActivityManager lock. Clicks follow the
 * type's after-click action and close the ad activity on CLOSE.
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
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

/**
 * AppLovin MAX counterpart of InterstitialShowCallback. It only follows display events, so both
 * load callbacks do nothing.
 */
internal class MaxInterstitialShowListener(val owner: AdShowController, val adItem: CachedAd) : MaxAdListener {

    override fun onAdLoaded(ad: MaxAd) {

    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

    }

    override fun onAdDisplayed(ad: MaxAd) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(owner.place, adItem.type, "show", "is shown")
        }
        // Same show-time stamp as the Google listener, gated on showInterval.
        if (owner.config.showIntervalEnabled) {
            AdLimiter.lastInstShowTime = System.currentTimeMillis()
        }
        // Reported after the stamp, so a caller reading lastInstShowTime in onAdShown sees this
        // show.
        owner.callback?.onAdShown(adItem.type)
        postAutoClose(owner, adItem)
        postBlockCover(owner, adItem)
        // Counted per type and place once the ad is displayed.
        ShowCounter.recordShow(adItem.type ,owner.place)
    }

    override fun onAdHidden(ad: MaxAd) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(
                owner.place, adItem.type, "show", "is closed"
            )
        }
        owner.callback?.onAdClosed()
        // The lock is set after onAdClosed, as in InterstitialShowCallback.
        AdActivityManager.getInstance().isLocked = true
    }

    override fun onAdClicked(ad: MaxAd) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(owner.place, adItem.type, "show", "is clicked")
        }
        owner.callback?.onAdClicked()
        // Any action other than CLOSE leaves the ad open; the value is still logged below.
        val afterClick = owner.config.getAfterClickAction(adItem.type)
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

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // Only reports the failure; no show is counted or stamped.
        owner.callback?.onShowFailed()
    }

}
