/*
 * Loads one full-screen ad for a place by trying the config's ad types in priority order. It stops
 * when a request is issued, when the place already holds a valid cached ad, or when the list runs
 * out. start() checks SDK consent, the global ad switch and a non-empty layer list, then either
 * hands control to LoadTimeoutHandler through loopMsg or resets priorIndex and calls loadNext().
 * loadNext() advances the shared priorIndex and skips missing layers, over-limit types and
 * unhandled types. For a supported type it fires one SDK request with a callback that carries its
 * index, then arms timeoutMsg. The listener only ever sees onLoaded or onLoadFailed.
 */
package ad.display

import ads.AdLogger
import app.consent.DateFormats
import app.priretra.AdConfig
import app.priretra.AdLimiter
import app.priretra.ShowCounter
import app.ads.AdConfigParser
import app.rating.AdsBootstrap
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Log
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import adcallback.LoadCallback
import admodel.AdType
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/**
 * Walks this place's ad types in priority order, one request at a time; each request's callback
 * gets the index it was started with.
 */
class FullScreenAdLoader(val context: Context, val place: String, var listener: LoadCallback?) {
    /**
     * Parsed once in init for this place; start() and loadNext() read layers, cycleInterval and
     * timeoutMillis from it.
     */
    var config: AdConfig
    /**
     * Hold the latest MAX ad objects; each MAX request replaces the previous one, so only the
     * newest stays reachable here.
     */
    var maxInterstitial: MaxInterstitialAd? = null
    var maxAppOpen: MaxAppOpenAd? = null
    /**
     * Stays null until the first start() that passes its checks; before that, the handler?. calls
     * in loadNext() post nothing.
     */
    var handler: LoadTimeoutHandler? = null
    var priorList = ArrayList<AdType>()
    /**
     * Starts at -1 so that the first loadNext() increment lands on index 0.
     */
    val priorIndex = AtomicInteger(-1)
    /**
     * loopMsg is sent once from start() when cycleInterval is non-zero; timeoutMsg is posted
     * config.timeoutMillis after each ad request.
     */
    val loopMsg = 259
    val timeoutMsg = 260
    val requestCounter = AtomicInteger(1)


    init {
        config = AdConfigParser.parseAdConfig(place)
        // priorList comes from the same config, so index i is looked up again with
        // config.getLayer(i); a missing layer is skipped in loadNext().
        priorList = config.getAdTypes()
        if (AdsBootstrap.debugLogging) {
            Log.d("LOLAds-inst", "$place load adConfig: $config")
        }

        if (AdsBootstrap.debugLogging) {
            // Labels are joined with a trailing space, e.g. ADMOB_INST then MAX_INST prints
            // "admob_inst max_inst ".
            val sb = StringBuilder()
            for (adType in priorList) {
                sb.append(adType.label).append(" ")
            }
            Log.d("LOLAds-inst", "$place load priorList: $sb")
        }
    }

    /**
     * Every call runs the checks again; with cycleInterval zero it restarts from the first type,
     * dropping the progress of any earlier pass.
     */
    fun start() {
        val now = System.currentTimeMillis()
        try {
            DateFormats.DATE_FORMAT.format(Date(now))
        } catch (ignored: Exception) {
        }

        // No ad starts before consent is settled (AdsBootstrap.init): fails like any load.
        if (!AdsBootstrap.sdkInitialized) { listener?.onLoadFailed(); return }
        // These checks run before the handler exists, so a disabled switch or an empty layer list
        // ends in onLoadFailed with no messages posted.
        if (!AdLimiter.isAdEnabled()) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-inst", "$place load 广告开关未打开，ad_enable为false")
            }
            listener?.onLoadFailed()
            return
        }

        if (config.layers.isEmpty()) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-inst", "$place load config not valid")
            }
            listener?.onLoadFailed()
            return
        }

        // Created once and reused on the main looper, so repeated start() calls share one handler.
        if (handler == null) {
            handler = LoadTimeoutHandler(this, Looper.getMainLooper())
        }
        // A non-zero cycleInterval hands control to the handler through loopMsg; zero means a
        // single pass through priorList starting here.
        if (config.cycleInterval != 0L) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-inst", "$place load 开启轮询请求...")
            }
            // Sent with no delay, so the handler's first step runs on a later turn of the main
            // looper, not inside start().
            handler?.sendEmptyMessage(loopMsg)
        } else {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-inst", "$place load 开启一次性的请求...")
            }
            // Each pass starts again from the first type.
            priorIndex.set(-1)
            loadNext()
        }
    }

    /**
     * Each call makes at most one SDK request, and any skip calls loadNext() again. Every exit
     * other than a request reports to the listener exactly once; after a request, the load
     * callback reports instead.
     */
    fun loadNext() {
        // Increments first, so every call, including the recursive skips below, moves one index
        // on: from -1 the first call tries index 0.
        priorIndex.getAndIncrement()
        if (AdsBootstrap.debugLogging) {
            Log.d("LOLAds-inst", "$place load " + ("load next index: " + priorIndex.get() + "..."))
        }
        // A still-valid cached ad for this place ends the chain; the listener gets
        // onLoaded(null), not the ad itself.
        if (!needLoad()) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-inst", "$place load current place has ad")
            }
            // The cache check runs before the bounds checks, so a cached ad still ends the chain
            // with onLoaded even when every type is used up.
            listener?.onLoaded(null)
            return
        }

        if (priorList.isEmpty()) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-inst", "$place load ad id list is null")
            }
            listener?.onLoadFailed()
            return
        }
        // Past the end means every type was tried or skipped. For example, with size 3, index 3
        // reports onLoadFailed.
        if (priorIndex.get() >= priorList.size) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-inst", "$place load all inst load over")
            }
            listener?.onLoadFailed()
            return
        }
        val layer = config.getLayer(priorIndex.get()) // 获取当前层级对象

        // Skipping recurses into loadNext(), so the depth is bounded by priorList.size.
        if (layer == null) {
            if (AdsBootstrap.debugLogging) {
                val info = ("mPriorList.size: " + priorList.size + "\n"
                        + "mCurPriorIndex: " + priorIndex.get() + "\n"
                        + "needLoad: " + needLoad())
                Log.d("LOLAds-inst", "$place load $info")
            }
            loadNext() // 继续请求下一个
            return
        }

        // 检查当前层级状态
        val type = layer.adType
        // Types that reached their show limit for this place are skipped without sending a
        // request.
        if (ShowCounter.isLimitReached(type, place)) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.log(place, type, "load", "id = ${layer.adId} is overLimit")
            }
            loadNext() // 继续请求下一个
            return
        }

        val adUnitId = layer.adId // 这里从 layer 获取广告ID
        // Captured so that the callback keeps the index it belongs to, even after priorIndex moves
        // on.
        val index = priorIndex.get()
        // Only ADMOB_INST, ADMOB_OPEN, MAX_OPEN and MAX_INST issue a request here; the banner,
        // native and rewarded types fall through to else.
        when (type) {
            AdType.ADMOB_INST -> {
                if (AdsBootstrap.debugLogging) {
                    AdLogger.log(place, AdType.ADMOB_INST, "load", "load id = $adUnitId")
                }
                // The Google SDK answers later through InterstitialLoadCallback; this method does
                // not wait for it.
                InterstitialAd.load(
                    context, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(
                        this, index
                    )
                )
                // Each request arms its own timeout after the load call is issued.
                handler?.sendEmptyMessageDelayed(
                    timeoutMsg, config.timeoutMillis
                )
            }

            AdType.ADMOB_OPEN -> {
                if (AdsBootstrap.debugLogging) {
                    AdLogger.log(place, AdType.ADMOB_OPEN, "load", "id = $adUnitId")
                }
                val request = AdRequest.Builder().build()
                // The request always asks for portrait orientation.
                AppOpenAd.load(
                    context,
                    adUnitId,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    AppOpenLoadCallback(this, index)
                )
                handler?.sendEmptyMessageDelayed(
                    timeoutMsg, config.timeoutMillis
                )
            }

            AdType.MAX_OPEN -> {
                if (AdsBootstrap.debugLogging) {
                    AdLogger.log(place, AdType.MAX_OPEN, "load", "id = $adUnitId")
                }
                // A new MaxAppOpenAd is created for each request, and its listener is set before
                // loadAd(), so the load events reach this request's index.
                maxAppOpen = MaxAppOpenAd(adUnitId, context)
                maxAppOpen!!.setListener(
                    MaxAppOpenLoadListener(
                        this,
                        index
                    )
                )
                maxAppOpen!!.loadAd()
                handler?.sendEmptyMessageDelayed(
                    timeoutMsg, config.timeoutMillis
                )
            }

            AdType.MAX_INST -> {
                if (AdsBootstrap.debugLogging) {
                    AdLogger.log(place, AdType.MAX_INST, "load", "id = $adUnitId")
                }
                // Needs context to be an Activity; any other Context throws ClassCastException
                // here.
                maxInterstitial =
                    MaxInterstitialAd(adUnitId, (context as Activity))
                // As with app-open: the listener is attached before loadAd() is called.
                maxInterstitial!!.setListener(
                    MaxInterstitialLoadListener(
                        this,
                        index
                    )
                )
                maxInterstitial!!.loadAd()
                handler?.sendEmptyMessageDelayed(
                    timeoutMsg, config.timeoutMillis
                )
            }

            else -> {
                // Types with no branch are skipped, like a missing layer.
                loadNext()
            }
        }
    }

    /**
     * True when this place has no cached ad or its cached ad is no longer valid.
     */
    fun needLoad(): Boolean {
        val cachedAd: CachedAd? = AdCache.getInstance().getCachedAd(place, false)
        if (cachedAd != null) {
            // A cached but no longer valid ad counts as needing a load: isValid() false gives
            // true.
            val needLoad = !cachedAd.isValid()
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-inst", "$place load needLoad: $needLoad")
            }
            return needLoad
        }
        // No cached ad at all always means a load is needed.
        return true
    }
}
