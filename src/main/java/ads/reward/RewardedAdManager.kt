/*
 * Loads a rewarded ad for one place by walking the priority list of network layers from the parsed
 * ad config, one request at a time. loadNext advances the shared priorIndex, skips layers that are
 * missing or over their show limit, starts an AdMob or MAX request tagged with its index, and arms
 * a timeout message on a main-looper handler. Whichever comes first for the current index decides
 * the next step: a success reports onLoaded, while a failure or timeout calls loadNext again. Late
 * results from older indices only fill AdCache.
 */
package ads.reward

import android.app.Activity
import android.os.Looper
import android.util.Log
import app.ads.AdConfigParser
import app.priretra.AdConfig
import app.priretra.AdLimiter
import app.priretra.ShowCounter
import app.rating.AdsBootstrap
import ads.AdLogger
import app.consent.DateFormats
import adcallback.LoadCallback
import admodel.AdType

import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

class RewardedAdManager(
    context: Activity,
    callback: LoadCallback?,
) {
    var activity: Activity = context
    var config: AdConfig
    var place: String = "rewarded_download"
    var priorList = ArrayList<AdType>()
    /**
     * Starts at -1 because loadNext increments before reading, so the first request uses layer 0.
     * The load callbacks and the timeout handler compare this value with their own index.
     */
    var priorIndex = AtomicInteger(-1)
    var loadCallback = callback
    /**
     * Replaced on every MAX attempt; MaxLoadListener copies the value when it is constructed.
     */
    var maxAd: MaxRewardedAd? = null

    /**
     * Message code for the pending timeout; each live load callback removes messages with this
     * code before it reports.
     */
    val timeoutMsg = 260
    var timeoutHandler: RewardedTimeoutHandler? = null

    init {
        config = AdConfigParser.parseAdConfig(place)
        // priorList bounds the indices that loadNext tries, while the layer at each index comes
        // from config.getLayer.
        priorList = config.getAdTypes()
        if (AdsBootstrap.debugLogging) {
            Log.d("LOLAds-rewarded", AdLogger.concat(place, ' ', "load", ' ', "adConfig: $config"))
        }
        if (AdsBootstrap.debugLogging) {
            val builder = StringBuilder().apply {
                priorList.forEach { type ->
                    append(type.label).append(" ")
                }
            }
            Log.d("LOLAds-rewarded", AdLogger.concat(place, ' ', "load", ' ', "priorList: $builder"))
        }
    }

    fun startLoad() {
        val now = System.currentTimeMillis()
        try {
            DateFormats.DATE_FORMAT.format(Date(now))
        } catch (e: Exception) {
        }

        // No ad starts before consent is settled (AdsBootstrap.init): fails like any load.
        if (!AdsBootstrap.sdkInitialized) { loadCallback?.onLoadFailed(); return }
        if (!AdLimiter.isAdEnabled()) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-rewarded", AdLogger.concat(place, ' ', "load", ' ', "广告开关未打开，ad_enable为false"))
            }
            loadCallback?.onLoadFailed()
            return
        }
        // An empty layer list fails at once, before any handler is created.
        if (config.layers.isEmpty()) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-rewarded", AdLogger.concat(place, ' ', "load", ' ', "config not valid"))
            }
            loadCallback?.onLoadFailed()
            return
        }

        // Created lazily on the main looper, so the timeout's handleMessage runs on the main
        // thread.
        if (timeoutHandler == null) {
            timeoutHandler = RewardedTimeoutHandler(this, Looper.getMainLooper())
        }
        if (AdsBootstrap.debugLogging) {
            Log.d("LOLAds-rewarded", AdLogger.concat(place, ' ', "load", ' ', "开启一次性的请求..."))
        }
        loadNext()
    }

    fun loadNext() {
        priorIndex.getAndIncrement()
        if (AdsBootstrap.debugLogging) {
            Log.d("LOLAds-rewarded", AdLogger.concat(place, ' ', "load", ' ', "load next index: ${priorIndex.get()}..."))
        }
        // Checked on every step, so a valid cached ad, possibly from a late result, ends the walk
        // with onLoaded instead of starting another request.
        if (!needLoad()) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-rewarded", AdLogger.concat(place, ' ', "load", ' ', "current place has ad"))
            }
            loadCallback?.onLoaded(null)
            return
        }
        if (priorList.isEmpty()) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-rewarded", AdLogger.concat(place, ' ', "load", ' ', "ad id list is null"))
            }
            loadCallback?.onLoadFailed()
            return
        }
        // Example with two layers: failures at index 0 and index 1 lead to index 2, which is not
        // below size 2, so the walk ends with onLoadFailed.
        if (priorIndex.get() >= priorList.size) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-rewarded", AdLogger.concat(place, ' ', "load", ' ', "all rewarded load over"))
            }
            loadCallback?.onLoadFailed()
            return
        }

        val curLayer = config.getLayer(priorIndex.get())
        if (curLayer == null) {
            if (AdsBootstrap.debugLogging) {
                Log.d(
                    "LOLAds-rewarded",
                    AdLogger.concat(
                        place, ' ', "load", ' ',
                        "mPriorList.size: ${priorList.size}\nmCurPriorIndex: ${priorIndex.get()}" + "\nneedLoad: ${needLoad()}"
                    )
                )
            }
            // Each call advances priorIndex first, so repeated skips reach the size check after at
            // most priorList.size further calls.
            loadNext()
            return
        }
        val curType = curLayer.adType
        if (ShowCounter.isLimitReached(curType, place)) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.log(place, curType, "load", "id = ${curLayer.adId} is overLimit")
            }
            loadNext()
            return
        }

        val curAdUnitId = curLayer.adId
        val index = priorIndex.get()
        when (curType) {
            AdType.ADMOB_REWARD -> {
                val adRequest = AdRequest.Builder().build()
                RewardedAd.load(activity, curAdUnitId, adRequest, AdMobLoadCallback(this, index))
                // The timeout is armed after the request starts. If it fires first, the handler
                // calls loadNext, and this request's later result counts as stale.
                timeoutHandler?.sendEmptyMessageDelayed(
                    timeoutMsg, config.timeoutMillis
                )
            }

            AdType.MAX_REWARDED -> {
                maxAd = MaxRewardedAd.getInstance(curAdUnitId, activity)
                maxAd!!.setListener(MaxLoadListener(this, index))
                maxAd!!.loadAd()
                timeoutHandler?.sendEmptyMessageDelayed(
                    timeoutMsg, config.timeoutMillis
                )
            }

            else -> loadNext()
        }
    }

    fun needLoad(): Boolean {
        val cachedAd = AdCache.instance[place]
        if (cachedAd != null) {
            // A cached ad that is no longer valid counts as missing, so a new load starts.
            val needLoad = !cachedAd.isValid()
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-rewarded", AdLogger.concat(place, ' ', "load", ' ', "needLoad: $needLoad"))
            }
            return needLoad
        }
        return true
    }
}
