/*
 * Drives the loader's two timed events on the given looper. A loop message starts a fresh round:
 * it clears maxInterstitial, resets priorIndex to -1, increments requestCounter, drops any pending
 * timeout and calls loadNext, then reschedules itself after config.cycleInterval. A timeout
 * message fires when the current request has waited too long and moves the chain on through
 * loadNext. Load callbacks compare their index with priorIndex to ignore answers that arrive after
 * this move.
 */
package ad.display

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.rating.AdsBootstrap

class LoadTimeoutHandler(
    val loader: FullScreenAdLoader,
    looper: Looper,
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // 轮询请求广告
            loader.loopMsg -> {
                if (AdsBootstrap.debugLogging) {
                    val message = "第 ${loader.requestCounter.get()} 轮询请求, " +
                            "时间间隔: ${loader.config.cycleInterval}"
                    Log.d("LOLAds-inst", "${loader.place} load $message")
                }
                try {
                    loader.maxInterstitial = null
                    loader.priorIndex.set(-1)
                    loader.requestCounter.getAndIncrement()
                    // A timeout left over from the previous round could otherwise skip the first
                    // entry of the new one.
                    loader.handler?.removeMessages(loader.timeoutMsg)
                    loader.loadNext()
                } catch (e: Exception) {
                    if (AdsBootstrap.debugLogging) {
                        Log.e("LOLAds-inst", "error: ${e.message ?: e.toString()}")
                        Log.d("LOLAds-inst", "error: ${e.message ?: e.toString()}")
                    }
                    e.printStackTrace()
                }
                // Clearing before sending leaves at most one pending loop message, so repeated
                // triggers do not multiply the cycle.
                loader.handler?.removeMessages(loader.loopMsg)
                loader.handler?.sendEmptyMessageDelayed(
                    loader.loopMsg,
                    loader.config.cycleInterval
                )
            }
            // 当前的请求超时，定时器等不及了，要请求下一个
            loader.timeoutMsg -> {
                if (AdsBootstrap.debugLogging) {
                    val message = "mCurPriorIndex: ${loader.priorIndex.get()} " +
                            "的广告请求超时"
                    Log.d("LOLAds-inst", "${loader.place} load $message")
                }
                loader.handler?.removeMessages(loader.timeoutMsg)
                loader.loadNext()
            }
        }
    }
}
