/*
 * Relays Google full-screen events for one cached app-open ad, shown by an AdShowController, to
 * owner.callback, and writes debug lines when AdsBootstrap.debugLogging is on. A click reports
 * onAdClicked and then checks the after-click action configured for the ad's type. Dismissal maps
 * straight to onAdClosed, and a show failure maps to onShowFailed. Only the shown event starts the
 * controller's auto-close and block-cover helpers and counts the show in ShowCounter.
 */
package ad.display

import ads.AdActivityManager
import ads.AdLogger
import ad.display.AdShowController.Companion.postBlockCover
import ad.display.AdShowController.Companion.postAutoClose
import app.priretra.AdConfig
import app.priretra.ShowCounter
import app.rating.AdsBootstrap
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Same flow as InterstitialShowCallback, but it leaves AdLimiter.lastInstShowTime and the
 * AdActivityManager lock untouched.
 */
internal class AppOpenShowCallback(val owner: AdShowController, val adItem: CachedAd) : FullScreenContentCallback(){

    override fun onAdClicked() {
        super.onAdClicked()
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(owner.place, adItem.type, "show", "is clicked")
        }
        owner.callback?.onAdClicked()
        // Looked up on every click from the owner's config by the ad's type, so each type can have
        // its own action; actions other than CLOSE are only logged.
        val afterClick = owner.config.getAfterClickAction(adItem.type)
        // CLOSE makes a click also close the ad activity, after onAfterClickClosed is reported.
        if (afterClick == AdConfig.AfterClickAction.CLOSE) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.log(owner.place, adItem.type, "show", "onAfterClickClosed")
            }
            owner.callback?.onAfterClickClosed()
            // This finishes the current activity only when it is a full-screen ad activity that is
            // not already finishing; see AdActivityManager.closeActivity.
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
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(
                owner.place,
                adItem.type,
                "show",
                "show failed"
            )
        }
        // Only the caller hears of the failure; adError is not passed on.
        owner.callback?.onShowFailed()
    }

    /**
     * Impressions are only logged; the show is counted in onAdShowedFullScreenContent.
     */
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

        // The caller is told first, then the post-show helpers run, then the show is counted. A
        // failed show never reaches recordShow.
        owner.callback?.onAdShown(adItem.type)
        postAutoClose(owner, adItem)
        postBlockCover(owner, adItem)
        ShowCounter.recordShow(adItem.type ,owner.place)
    }

}
