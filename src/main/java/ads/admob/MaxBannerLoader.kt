/*
 * Builds a MAX banner view for one ad unit and placement and starts its load. The nested
 * BannerListener relays the SDK's callbacks to whatever InlineAdListener is held in listener when
 * each callback fires. Revenue events take a separate path, through MaxRevenueForwarder, to that
 * same listener. On a failed load the view is destroyed, and the failure is reported.
 */
package ads.admob

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.rating.AdsBootstrap
import ads.AdLogger
import ads.MaxRevenueForwarder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import threading.MainThreadUtil
import app.ads3.InlineAdListener
import app.ads3.InlineAdLoader
import admodel.AdResult
import admodel.AdType
import ads.init.ContextHolder

/**
 * Loads a MAX banner and reports to the InlineAdListener passed to load. height is in pixels.
 */
class MaxBannerLoader(
    context: Context,
    adId: String,
    placement: String,
    height: Int
) : InlineAdLoader(context, adId, placement) {

    /**
     * Pixel height used as the layout height when load builds the view. It is copied from the
     * constructor argument and can be changed before load runs.
     */
    var height: Int = 0

    init {
        this.height = height
    }

    override fun adType(): AdType {
        return AdType.MAX_BANNER
    }

    override fun load(callback: InlineAdListener?) {
        // Both the revenue lambda and BannerListener read listener at callback time, not at
        // creation. A later load therefore redirects the callbacks of views made by earlier loads
        // too.
        listener = callback
        val adView = MaxAdView(adUnitId, contextRef.get())
        adView.setRevenueListener(MaxRevenueForwarder(AdType.MAX_BANNER) { listener?.onAdRevenue(it) })

        val adListener = BannerListener(adView, this)
        adView.setListener(adListener)

        // The view fills its parent's width and uses the given pixel height. For example, a height
        // of 150 gives a full-width strip 150 px tall.
        val widthPx = ViewGroup.LayoutParams.MATCH_PARENT
        adView.layoutParams = FrameLayout.LayoutParams(widthPx, height)

        // Requires ContextHolder.instance to be set, otherwise the !! throws before loadAd is
        // reached.
        adView.setBackgroundColor(ContextHolder.instance!!.application.resources.getColor(R.color.trans))
        adView.setPlacement(placement)
        adView.loadAd()
    }

    /**
     * Keeps the view so that a successful load can hand it out in AdResult and a failed one can
     * destroy it.
     */
    class BannerListener(
        private val view: MaxAdView,
        private val loader: MaxBannerLoader
    ) :
        MaxAdViewAdListener {


        override fun onAdLoaded(ad: MaxAd) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.logAd(AdType.MAX_BANNER, "load", "onAdLoaded")
            }
            // The AdResult carries the MaxAdView itself. PlaceAdLoader casts it back to MaxAdView
            // and attaches it to its container.
            val result = AdResult(view, AdType.MAX_BANNER)
            loader.listener?.onAdLoaded(result)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.logAd(AdType.MAX_BANNER, "load", "onAdFailedToLoad: $error")
            }
            // The destroy goes through MainThreadUtil.post, while the failure is reported to the
            // listener directly in this callback.
            MainThreadUtil.post { view.destroy() }
            loader.listener?.onLoadFailed()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.logAd(AdType.MAX_BANNER, "show", "onAdDisplayed")
            }
            loader.listener?.onAdShown(AdType.MAX_BANNER)
        }

        override fun onAdHidden(ad: MaxAd) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.logAd(AdType.MAX_BANNER, "show", "onAdHidden")
            }
            loader.listener?.onAdClosed()
        }

        override fun onAdClicked(ad: MaxAd) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.logAd(AdType.MAX_BANNER, "show", "onAdClicked")
            }
            loader.listener?.onAdClicked()
        }

        /**
         * Expand, collapse and display-failure events are only logged; the listener is never told
         * of them.
         */
        override fun onAdExpanded(ad: MaxAd) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.logAd(AdType.MAX_BANNER, "show", "onAdExpanded")
            }
        }

        override fun onAdCollapsed(ad: MaxAd) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.logAd(AdType.MAX_BANNER, "show", "onAdCollapsed")
            }
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            if (AdsBootstrap.debugLogging) {
                AdLogger.logAd(AdType.MAX_BANNER, "show", "onAdDisplayFailed")
            }
        }
    }
}
