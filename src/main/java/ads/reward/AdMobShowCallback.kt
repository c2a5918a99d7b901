/*
 * Forwards the full-screen events of a shown AdMob rewarded ad to the presenter's callback,
 * logging each one when debug logging is on; the cached ad supplies the type that is reported and
 * logged.
 */
package ads.reward

import app.rating.AdsBootstrap
import ads.AdLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdMobShowCallback(
    val host: RewardedAdPresenter,
    val adInfo: CachedAd
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(host.place, adInfo.type, "show", "is clicked")
        }
        host.callback?.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(host.place, adInfo.type, "show", "is closed")
        }
        // When host.callback is null, the event is dropped silently.
        host.callback?.onAdClosed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(host.place, adInfo.type, "show", "show failed")
        }
        host.callback?.onShowFailed()
    }

    /**
     * Impressions are only logged; no callback method is called for them.
     */
    override fun onAdImpression() {
        super.onAdImpression()
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(host.place, adInfo.type, "show", "is impression")
        }
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(host.place, adInfo.type, "show", "is shown")
        }
        // The type passed lets the callback tell which network showed the ad.
        host.callback?.onAdShown(adInfo.type)
    }

}
