/*
 * Handles splash interstitial load results. Both outcomes log a load event and clear
 * loadInProgress. Each failure raises attemptCount and posts START_LOAD_INSTAD after 800 ms, until
 * the count reaches 3, when START_NEXT_PAGE is posted instead.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import analytics.EventLogger
import adcallback.LoadCallback
import admodel.AdType

class SplashInterstitialCallback(private val activity: SplashAct) : LoadCallback {

    override fun onLoadFailed() {
        EventLogger.logEvent("inst_splash", "load", "")
        activity.loadInProgress.set(false)
        activity.attemptCount.incrementAndGet()
        //最多重试3次，之后进入下一步
        if (activity.attemptCount.get() >= 3) {
            activity.handler.sendEmptyMessage(SplashAct.START_NEXT_PAGE)
        } else {
            activity.handler.sendEmptyMessageDelayed(SplashAct.START_LOAD_INSTAD, 800L)
        }
    }

    override fun onLoaded(adType: AdType?) {
        EventLogger.logEvent("inst_splash", "load", "")
        activity.loadInProgress.set(false)
    }
}
