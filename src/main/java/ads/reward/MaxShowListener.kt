/*
 * Maps the display, click, close and reward events of a shown AppLovin MAX rewarded ad onto the
 * presenter's callback, logging each one in debug mode. Load events are ignored here, since
 * loading is handled by MaxLoadListener. Video start and completion are only logged.
 */
package ads.reward

import app.rating.AdsBootstrap
import ads.AdLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

class MaxShowListener(val host: RewardedAdPresenter,
                      val adInfo: CachedAd
) : MaxRewardedAdListener {

    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onAdDisplayed(ad: MaxAd) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(host.place, adInfo.type, "show", "is shown")
        }
        // Reports the ad type from the cached entry, not from the MaxAd argument.
        host.callback?.onAdShown(adInfo.type)
    }

    override fun onAdHidden(ad: MaxAd) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(host.place, adInfo.type, "show", "is closed")
        }
        // onAdHidden is the only point where this listener tells the callback the ad was closed.
        host.callback?.onAdClosed()
    }

    override fun onAdClicked(ad: MaxAd) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(host.place, adInfo.type, "show", "is clicked")
        }
        host.callback?.onAdClicked()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(host.place, adInfo.type, "show", "show failed")
        }
        // The MaxError details are neither logged nor passed on.
        host.callback?.onShowFailed()
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(host.place, adInfo.type, "show", "onRewardedVideoStarted")
        }
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(host.place, adInfo.type, "show", "onRewardedVideoCompleted")
        }
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // The amount and label are read only for the log; onUserRewarded takes no arguments, so
        // the callback cannot see them.
        val rewardAmount = reward.amount
        val rewardLabel = reward.label
        if (AdsBootstrap.debugLogging) {
            AdLogger.log(
                host.place,
                adInfo.type,
                "show",
                "onUserRewarded rewardAmount: $rewardAmount; rewardLabel: $rewardLabel"
            )
        }
        host.callback?.onUserRewarded()
    }
}
