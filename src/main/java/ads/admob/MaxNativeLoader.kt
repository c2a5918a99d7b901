/*
 * Loads one AppLovin MAX native ad per load call and passes its events on to an InlineAdListener.
 * load stores the listener and builds a new MaxNativeAdLoader. It attaches a revenue forwarder and
 * a native-ad listener that turns a loaded view into an AdResult, then sets the placement and
 * checks the cached remote config. Finally it starts the request, either with a view built from
 * the fixed max_native_ad layout or with none. Callbacks read the listener field at the moment
 * they fire, so a later load call also receives the events of earlier requests.
 */
package ads.admob

import admodel.AdResult
import admodel.AdType
import android.content.Context
import android.util.Log
import app.ads3.InlineAdListener
import app.ads3.InlineAdLoader
import app.rating.AdsBootstrap
import ads.AdLogger
import ads2.BannerAdBase
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import org.json.JSONObject
import fensatix.FensaTixConfig
import ads.MaxRevenueForwarder

/**
 * Loads one MAX native ad per load call. A prepared view with a fixed layout is used only when an
 * adInfo is set.
 */
class MaxNativeLoader(
    context: Context?, unitId: String?, placement: String,
    @JvmField var adInfo: BannerAdBase?
) : InlineAdLoader(context, unitId, placement) {
    override fun adType(): AdType {
        return AdType.MAX_NATIVE
    }

    override fun load(callback: InlineAdListener?) {
        // The listener is stored first, so every callback of this request finds the caller's
        // listener.
        listener = callback
        // A new loader is built on every call, using the context held in contextRef at that
        // moment.
        val adLoader = MaxNativeAdLoader(adUnitId, contextRef.get())
        // Revenue reported by this loader is attributed to this native loader.
        adLoader.setRevenueListener(MaxRevenueForwarder(AdType.MAX_NATIVE) { listener?.onAdRevenue(it) })
        // Only load success, load failure and clicks are forwarded from here. Impressions and
        // closes never reach the listener from this loader; revenue goes through the separate
        // forwarder.
        adLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                super.onNativeAdLoaded(maxNativeAdView, maxAd)
                // A null view is reported to the listener as a failed load.
                maxNativeAdView?.let {
                    if (AdsBootstrap.debugLogging)
                        AdLogger.logAd(AdType.MAX_NATIVE, "load", "onAdLoaded")
                    // The result wraps the rendered MaxNativeAdView, so the caller attaches that
                    // view to display the ad.
                    val ad = AdResult(it, AdType.MAX_NATIVE)
                    listener?.onAdLoaded(ad)
                } ?: run {
                    if (AdsBootstrap.debugLogging)
                        AdLogger.logAd(AdType.MAX_NATIVE, "load", "onAdLoaded but ad is null")
                    listener?.onLoadFailed()
                }
            }

            // The error reaches only the debug log; the listener gets no detail.
            override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, maxError)
                if (AdsBootstrap.debugLogging)
                    AdLogger.logAd(AdType.MAX_NATIVE, "load", "onAdFailedToLoad: $maxError")
                listener?.onLoadFailed()
            }

            override fun onNativeAdClicked(maxAd: MaxAd) {
                super.onNativeAdClicked(maxAd)
                if (AdsBootstrap.debugLogging)
                    AdLogger.logAd(AdType.MAX_NATIVE, "show", "onAdClicked")
                listener?.onAdClicked()
            }
        })
        // The placement is set before any load starts, so it applies to this request.
        adLoader.setPlacement(placement)
        // The config is loaded only when the cache is empty. If it is still null afterwards, only
        // a debug message is logged.
        if (FensaTixConfig.cachedConfig == null) {
            FensaTixConfig.loadLocalConfig()
        }
        // The cache is read again after the possible local load, so a config loaded just now is
        // seen.
        val cachedConfig: JSONObject? = FensaTixConfig.cachedConfig
        if (cachedConfig == null) {
            if (AdsBootstrap.debugLogging)
                Log.d("LOLAds-config", "\u7f13\u5b58\u4e2d\u6ca1\u6709\u5e7f\u544a\u914d\u7f6e")
        } else if (cachedConfig.has("mx_nive_lout_pe")) {
            // the value read here is not used; isManual stays true
            cachedConfig.getBoolean("mx_nive_lout_pe")
        }
        val isManual: Boolean = true
        if (AdsBootstrap.debugLogging)
            AdLogger.debug("", "isManual: $isManual", "LOLAds-config")
        // With an adInfo, the ad is rendered into a view built from the binder's fixed layout and
        // view ids. Without one, the loader is called with no view.
        if (adInfo != null) {
            // The binder maps each part of a native ad (title, body, advertiser, options, icon,
            // media and call to action) to a view id that is looked up in the max_native_ad
            // layout.
            val binder =
                MaxNativeAdViewBinder.Builder(R.layout.max_native_ad).setTitleTextViewId(R.id.max_native_title)
                    .setBodyTextViewId(R.id.max_native_body).setAdvertiserTextViewId(R.id.max_native_advertiser)
                    .setOptionsContentViewGroupId(R.id.max_native_options).setIconImageViewId(R.id.max_native_icon)
                    .setMediaContentViewGroupId(R.id.max_native_media)
                    .setCallToActionButtonId(R.id.max_native_cta)
                    .build()
            adLoader.loadAd(
                MaxNativeAdView(
                    binder,
                    contextRef.get()
                )
            ) ?: adLoader.loadAd()
        } else {
            // Without an adInfo, no template view is supplied. What the listener receives then
            // depends on the view passed to onNativeAdLoaded, and a null view is reported as a
            // failure.
            adLoader.loadAd()
        }
    }
}
