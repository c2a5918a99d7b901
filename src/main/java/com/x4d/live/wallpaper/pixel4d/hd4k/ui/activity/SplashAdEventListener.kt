/*
 * Passes splash ad show events to SplashAct. It sets the adShown, adClicked and splashAdClosed
 * flags, logs show and click under "inst_splash", and posts START_NEXT_PAGE to the activity's
 * handler when the show fails or the ad closes without a click. Impression, opened and reward
 * events do nothing.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import analytics.EventLogger
import adcallback.ShowCallback
import com.x4d.live.wallpaper.pixel4d.hd4k.hero.RecoverForegroundManager
import admodel.AdType

class SplashAdEventListener(private val activity: SplashAct) : ShowCallback {
    override fun onAdShown(adType: AdType) {
        activity.adShown.set(true)
        EventLogger.logEvent("inst_splash", "show", "")
    }

    override fun onShowFailed() {
        // A failed show moves on at once, with no retry, unlike load failures in
        // SplashInterstitialCallback.
        activity.handler.sendEmptyMessage(SplashAct.START_NEXT_PAGE)
    }

    override fun onAdClicked() {
        activity.adClicked.set(true)
        EventLogger.logEvent("inst_splash", "click", "")
    }

    /**
     * After a click, START_NEXT_PAGE is not posted here. Instead the next foreground recovery is
     * skipped.
     */
    override fun onAdClosed() {
        activity.splashAdClosed.set(true)
        if (activity.adClicked.get()) {
            RecoverForegroundManager.skipNextStart = true
        } else {
            activity.handler.sendEmptyMessage(SplashAct.START_NEXT_PAGE)
        }
    }

    override fun onAdImpression() {
    }

    override fun onAdOpened() {
    }

    override fun onUserRewarded() {
    }
}
