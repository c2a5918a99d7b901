/*
 * Runs a waterfall of inline ads for one placement. startLoad checks SDK state and the ad switch
 * and parses the placement's AdConfig; loadNext then walks its layers in order, creating one
 * loader per layer with this object as its listener. Each reported failure moves on to the next
 * layer, and when the layers run out loadCallback gets onLoadFailed. A loaded ad is either held
 * for showLoaded or, with autoShow, attached at once to the frame from containerProvider, wired by
 * type and with clickable zones rolled from the config. adIndex, currentLoader and config are
 * shared across these callbacks, and a click can restart the waterfall or lay a cover over the
 * container.
 */
package ads.admob

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.rating.AdsBootstrap
import ads.AdCoverHelper
import ads.AdLogger
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import app.ads.AdConfigParser
import threading.MainThreadUtil
import app.ads3.InlineAdListener
import app.ads3.InlineAdLoader
import adcallback.LoadCallback
import adcallback.ShowCallback
import callbacks.AdRevenueTracker
import admodel.AdRevenue
import admodel.AdResult
import admodel.AdType
import app.priretra.AdConfig
import app.priretra.AdLimiter
import app.priretra.ShowCounter
import ads2.BannerAdBase
import ads.init.ContextHolder
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Acts as the InlineAdListener for every loader it creates, so all loader callbacks come back to
 * this object.
 */
class PlaceAdLoader(context: Context, bannerAdBase: BannerAdBase) : InlineAdListener {

    /**
     * Read once from bannerAdBase at construction; used for config lookup, show limits and
     * logging.
     */
    @JvmField var place = bannerAdBase.getPlace()
    /**
     * Held weakly. Once it is cleared, loadNext ends the waterfall with a failure, and the native
     * show paths return early.
     */
    @JvmField var context = WeakReference(context)
    var adInfo = bannerAdBase

    /**
     * Replaced on each startLoad. Its size bounds adIndex, while the layers themselves are fetched
     * from config by index.
     */
    var priorList = ArrayList<AdType>()
    @JvmField var config: AdConfig? = null
    var currentLoader: InlineAdLoader? = null
    /**
     * Index of the next layer to try. It is advanced before each loader starts, so while layer 0
     * loads it already reads 1. Only onAdClicked sets it back to 0.
     */
    var adIndex = AtomicInteger(0)
    /**
     * Supplies the frame that autoShow attaches ads to; set by the caller or by showLoaded.
     */
    var containerProvider : AdContainerProvider? = null

    /**
     * Chooses, in onAdLoaded, between holding the result and attaching it at once.
     */
    var autoShow = false

    var loadCallback: LoadCallback? = null
    var showCallback: ShowCallback? = null
    var revenueTracker: AdRevenueTracker? = null

    /**
     * Disabled ads and a config with no layers are both reported as a load failure.
     */
    fun startLoad() {
        // No ad starts before consent is settled (AdsBootstrap.init): fails like any load.
        if (!AdsBootstrap.sdkInitialized) { loadCallback?.onLoadFailed(); return }
        if (!AdLimiter.isAdEnabled()) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-inner", "$place load 广告开关未打开，ad_enable为false")
            }
            loadCallback?.onLoadFailed()
            return
        }
        // Parsed afresh for this place on each start; the !! on the next line assumes
        // parseAdConfig returns a config.
        config = AdConfigParser.parseAdConfig(place)
        priorList = config!!.getAdTypes()

        if (AdsBootstrap.debugLogging) {
            val stringBuffer = StringBuffer()
            for (e in priorList) {
                stringBuffer.append(e.label).append(" ")
            }
            Log.d("LOLAds-inner", "$place load priorList: $stringBuffer")
        }
        // A null layer list and an empty one both count as having no config.
        val hasConfig = config?.layers?.isNotEmpty() ?: false
        if (!hasConfig && AdsBootstrap.debugLogging) {
            Log.d("LOLAds-inner", "$place load hasConfig: $hasConfig")
        }
        if (!hasConfig) {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-inner", "$place load config not valid")
            }
            loadCallback?.onLoadFailed()
            return
        }
        loadNext()
    }

    /**
     * Example: with layers [MAX_BANNER, ADMOB_NATIVE], the first call starts MAX_BANNER and leaves
     * adIndex at 1. Its onLoadFailed calls back here and starts ADMOB_NATIVE with adIndex at 2. A
     * second failure finds 2 >= size 2 and reports onLoadFailed.
     */
    fun loadNext() {
        if (AdsBootstrap.debugLogging) {
            Log.d("LOLAds-inner", "$place load load next...")
        }
        val config = config
        // All four conditions must hold; a lost context or an exhausted list both end in the
        // failure report of the else branch.
        if (priorList.isNotEmpty() && adIndex.get() < priorList.size && config != null && context.get() != null) {
            // 获取下一个广告配置
            val layerAt = config.getLayer(adIndex.get())
            var loaderOpt: InlineAdLoader? = null
            if (layerAt != null) {
                // Advanced before the type checks, so a layer skipped below is not tried again by
                // the recursive call.
                adIndex.getAndIncrement()
                // 获取当前广告类型
                val adType = layerAt.adType
                // A layer whose type has reached its show limit for this place is skipped, and the
                // next one is tried by recursion.
                if (ShowCounter.isLimitReached(adType, place)) {
                    if (AdsBootstrap.debugLogging) {
                        AdLogger.logPlace(place, adType, "load", "id = ${layerAt.adId} is overLimit")
                    }
                    loadNext()
                    return
                }
                val id: String = layerAt.adId

                // currentLoader always holds the most recently created loader; onLoadFailed and
                // onAdClicked read the ad type from it.
                when(adType) {
                    AdType.ADMOB_BANNER -> {
                        currentLoader = AdMobBannerLoader(
                            context.get()!!,
                            id,
                            place,
                            adInfo.getBannerSize(),
                            adInfo.isCollapsible(),
                            adInfo.getCollapsibleRequestId(),
                        )
                    }
                    AdType.ADMOB_NATIVE -> {
                        currentLoader = AdMobNativeLoader(context.get()!!, id, place)
                    }
                    AdType.MAX_BANNER -> {
                        currentLoader = MaxBannerLoader(
                            context.get()!!,
                            id,
                            place,
                            ContextHolder.instance!!.application.resources.getDimensionPixelSize(
                                R.dimen.max_banner_height_50
                            )
                        )
                    }
                    AdType.MAX_NATIVE -> {
                        currentLoader = MaxNativeLoader(context.get()!!, id, place, adInfo)
                    }
                    else -> {
                        loadNext()
                        return
                    }
                }
                if (AdsBootstrap.debugLogging) {
                    AdLogger.logPlace(place, adType, "load", "loadNext: id = $id")
                }
                loaderOpt = currentLoader
                // Passing this makes the new loader's success, failure, revenue and click
                // callbacks return to this object.
                loaderOpt?.load(this)
            }
            // Reached only when getLayer returned null. adIndex was not advanced for that layer,
            // so it is advanced here before trying the next.
            if (loaderOpt == null) {
                adIndex.getAndIncrement()
                loadNext()
                return
            }

        } else {
            if (AdsBootstrap.debugLogging) {
                Log.d("LOLAds-inner", "$place load all inner load failed")
            }
            loadCallback?.onLoadFailed()
        }
    }

    /**
     * Any layer's failure simply moves the waterfall on; the debug log names the type of
     * currentLoader.
     */
    override fun onLoadFailed() {
        val adLoader = currentLoader
        if (adLoader != null && AdsBootstrap.debugLogging) {
            val adType = adLoader.adType()
            AdLogger.logPlace(place, adType, "load", "is load failed")
        }
        loadNext()
    }

    /**
     * Only forwards the paid event to revenueTracker; it does not try the next layer.
     */
    override fun onAdRevenue(revenue: AdRevenue) {
        revenueTracker?.track(revenue)
    }

    override fun onAdLoaded(adResult: AdResult) {
        val adType = adResult.adType
        if (AdsBootstrap.debugLogging) {
            AdLogger.logPlace(place, adType, "load", "is loaded")
        }
        // With autoShow false the ad is only reported; with it true it is also attached to container
        // at once. loadCallback hears of the load either way, even when container is null.
        if (autoShow) {
            loadCallback?.onLoaded(adType)
            // Without a container the ad is dropped unshown, after loadCallback has already been
            // told it loaded.
            if (containerProvider == null) {
                if (AdsBootstrap.debugLogging) {
                    Log.d("LOLAds-inner", "$place show show failed no container")
                }
                return
            }
            val localContainer: AdContainerProvider = containerProvider!!
            when (adType) {
                AdType.MAX_BANNER -> {
                    try {
                        // The frame is emptied of any earlier ad. The ad view is detached from any
                        // old parent, because addView throws IllegalStateException for a child
                        // that already has a parent.
                        val frameLayout = localContainer.getContainer()
                        frameLayout.removeAllViews()
                        // The cast relies on MaxBannerLoader putting its MaxAdView into AdResult.
                        val maxAdView = adResult.ad as MaxAdView
                        val layoutParams =
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                            )

                        val parent = maxAdView.parent
                        if (parent != null && parent is ViewGroup) {
                            parent.removeView(maxAdView)
                        }
                        frameLayout.addView(maxAdView, layoutParams)

                        frameLayout.requestLayout()
                    } catch (e: Throwable) {
                        if (AdsBootstrap.debugLogging) {
                            AdLogger.logAd(AdType.MAX_BANNER, "show", e.localizedMessage)
                        }
                    }
                }

                AdType.MAX_NATIVE -> {
                    // Native ads need both the context and the config, and return silently without
                    // either.
                    if (null == context.get() || null == config) return
                    // A clickable zone is rolled for each show, and each flag enables or disables
                    // taps on one asset view.
                    val clickableZone: AdConfig.ClickableZone = config!!.rollClickableZone(adType.label)

                    try {
                        val frameLayout = localContainer.getContainer()
                        frameLayout.removeAllViews()
                        val nativeAdView = adResult.ad as MaxNativeAdView
                        val parent = nativeAdView.parent
                        if (parent != null && parent is ViewGroup) {
                            parent.removeView(nativeAdView)
                        }
                        frameLayout.addView(nativeAdView)
                        nativeAdView.iconImageView.setClickable(clickableZone.icon)
                        nativeAdView.titleTextView.setClickable(clickableZone.title)
                        nativeAdView.bodyTextView.setClickable(clickableZone.content)
                        nativeAdView.mediaContentViewGroup.setClickable(clickableZone.media)
                        nativeAdView.callToActionButton.setClickable(clickableZone.button)

                        // MAX native reports its show here, while the MAX banner's show arrives
                        // through MaxBannerLoader's onAdDisplayed.
                        onAdShown(AdType.MAX_NATIVE)
                    } catch (e: Throwable) {
                        if (AdsBootstrap.debugLogging) {
                            AdLogger.logAd(AdType.MAX_NATIVE, "show", e.localizedMessage)
                        }
                    }

                }

                AdType.ADMOB_BANNER -> {
                    try {
                        val frameLayout = localContainer.getContainer()
                        frameLayout.removeAllViews()
                        val adView = adResult.ad as AdView
                        val layoutParams =
                            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                        val parent = adView.parent
                        if (parent != null && parent is ViewGroup) {
                            parent.removeView(adView)
                        }
                        frameLayout.addView(adView, layoutParams)

                        frameLayout.requestLayout()
                    } catch (e: Throwable) {
                        // With debug logging on, the error is logged and rethrown; otherwise it is
                        // swallowed.
                        if (AdsBootstrap.debugLogging) {
                            AdLogger.logAd(AdType.ADMOB_BANNER, "show", e.localizedMessage)
                            e.printStackTrace()
                            throw e
                        }
                    }

                }

                AdType.ADMOB_NATIVE -> {
                    if (null == context.get() || null == config) return
                    val clickableZone: AdConfig.ClickableZone = config!!.rollClickableZone(adType.label)
                    try {
                        val frameLayout = localContainer.getContainer()
                        frameLayout.removeAllViews()
                        // With attachToRoot true, inflate returns the frame itself, so root is the
                        // container and its direct children are searched for the NativeAdView.
                        val root = LayoutInflater.from(context.get()!!).inflate(adInfo.getLayoutId(), frameLayout, true) as ViewGroup

                        var nativeView: NativeAdView? = null
                        for (i in 0 until root.childCount) {
                            if (root.getChildAt(i) is NativeAdView) {
                                nativeView = root.getChildAt(i) as NativeAdView
                                break
                            }
                        }
                        // If the layout has no NativeAdView as a direct child, nothing is bound
                        // and no show is reported.
                        if (nativeView == null) return

                        val nativeAd = adResult.ad as NativeAd
                        val headline = nativeView.findViewById<TextView>(R.id.headline)
                        val body = nativeView.findViewById<TextView>(R.id.body)
                        val icon = nativeView.findViewById<ImageView>(R.id.icon)
                        val mediaView = nativeView.findViewById<MediaView>(R.id.mediaView)

                        nativeView.mediaView = mediaView
                        nativeView.mediaView.setOnHierarchyChangeListener(ImageChildListener())

                        nativeView.iconView = icon
                        nativeView.headlineView = headline
                        nativeView.bodyView = body
                        nativeView.mediaView = mediaView
                        nativeView.callToActionView = nativeView.findViewById(R.id.call_to_action)

                        (nativeView.headlineView as TextView).text = nativeAd.headline
                        (nativeView.bodyView as TextView).text = nativeAd.body
                        // The icon is optional; without one the icon view keeps its layout
                        // content.
                        if (nativeAd.icon != null) {
                            (nativeView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
                        }
                        (nativeView.callToActionView as TextView).text = nativeAd.callToAction
                        // setNativeAd is called after the asset views are registered and filled,
                        // the order the Google Mobile Ads SDK expects.
                        nativeView.setNativeAd(nativeAd)

                        // 设置点击事件
                        nativeView.iconView?.isClickable = clickableZone.icon
                        nativeView.headlineView?.isClickable = clickableZone.title
                        nativeView.bodyView?.isClickable = clickableZone.content
                        nativeView.mediaView?.isClickable = clickableZone.media
                        nativeView.callToActionView?.isClickable = clickableZone.button

                    } catch (e: Throwable) {
                        if (AdsBootstrap.debugLogging) {
                            val localizedMessage = e.localizedMessage
                            if (localizedMessage != null) {
                                AdLogger.logAd(AdType.ADMOB_NATIVE, "show", localizedMessage)
                            }
                            throw e
                        }
                    }

                }

                else -> {
                    // Other types are only logged, and the frame is left untouched.
                    if (AdsBootstrap.debugLogging) {
                        AdLogger.logPlace(place, adType, "show", "current place has no ads of specified type")
                    }
                }
            }
        } else {
            // Held for showLoaded. A newer load with autoShow off replaces an ad not yet shown.
            loadedResult = adResult
            loadCallback?.onLoaded(adType)
        }
    }

    /** The ad last loaded with autoShow off, until [showLoaded] puts it on screen. */
    private var loadedResult: AdResult? = null

    /**
     * Shows the ad loaded with autoShow off in [provider]'s frame, through onAdLoaded's autoShow
     * path; loadCallback already heard of that load, so it is not told again. Each ad shows once.
     */
    fun showLoaded(provider: AdContainerProvider) {
        val adResult = loadedResult ?: return
        val callback = loadCallback
        loadedResult = null
        containerProvider = provider
        // autoShow stays true afterwards, so later loads attach at once to this provider.
        autoShow = true
        loadCallback = null
        onAdLoaded(adResult)
        loadCallback = callback
    }

    /**
     * showCallback hears of the click first; after that, the configured after-click action for
     * currentLoader's type runs.
     */
    override fun onAdClicked() {
        showCallback?.onAdClicked()
        val adLoader = currentLoader
        if (adLoader == null) return
        val adType = adLoader.adType()
        if (config == null) return
        // Looked up by the type of currentLoader, the most recently created loader.
        val afterClickAction: AdConfig.AfterClickAction? = config?.getAfterClickAction(adType)
        // NEXT wraps adIndex to 0 once past the end, then loads another layer. For example, with 2
        // layers and adIndex 2, it resets to 0 and layer 0 loads again.
        if (afterClickAction == AdConfig.AfterClickAction.NEXT) {
            if (adIndex.get() >= priorList.size) {
                adIndex.set(0)
            }
            loadNext()
        } else if (afterClickAction == AdConfig.AfterClickAction.COVER && null != context.get() && null != config) {
            containerProvider?.let {
                AdCoverHelper.addCoverToActivity(context.get()!!, it.getContainer(), 1 * 60 * 60 * 1000L)
            }

        }
        // Logged whether or not debug logging is on.
        AdLogger.logPlace(place, adType, "show", "afterClick: $afterClickAction")
    }

    /**
     * showCallback hears of the show first, and the show is counted toward the place's limit
     * before the context and config check, so it counts even when nothing is posted.
     */
    override fun onAdShown(adType: AdType) {
        showCallback?.onAdShown(adType)
        ShowCounter.recordShow(adType, place)
        if (null == context.get() || null == config) return
        MainThreadUtil.post(androidx.profileinstaller.e(2, this, adType))
    }

    /**
     * Only forwarded; closing does not change the waterfall state.
     */
    override fun onAdClosed() {
        showCallback?.onAdClosed()
    }
}
