package ads.reward

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.rating.AdsBootstrap
import ads.AdLogger


class RewardedTimeoutHandler(val manager: RewardedAdManager, looper: Looper) : Handler(looper) {


    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // The message code is the manager's timeoutMsg (260), not a delay, so only messages
        // sent by loadNext trigger this branch.
        if (msg.what == manager.timeoutMsg) {

            if (AdsBootstrap.debugLogging) {
                Log.d(
                    "LOLAds-rewarded",
                    AdLogger.concat(
                        manager.place, ' ', "load", ' ',
                        "mCurPriorIndex: ${manager.priorIndex.get()} 的广告请求超时"
                    )
                )
            }
            // Drops any other pending timeout so one timeout never advances the waterfall twice.
            manager.timeoutHandler?.removeMessages(manager.timeoutMsg)
            manager.loadNext()
        }
    }
}
