/*
 * Loads one AdMob native ad per load call and passes its events on to an InlineAdListener. load
 * stores the listener and builds an AdLoader with three parts: a native-ad callback that wraps the
 * NativeAd in an AdResult, options that pin the AdChoices icon to the top-right corner, and an
 * AdListener that forwards impressions, clicks, closes and failures. It then starts one request.
 * Callbacks read the listener field at the moment they fire, so a later load call takes over the
 * events of earlier requests.
 */
package ads.admob

import android.content.Context
import app.ads3.InlineAdListener
import app.ads3.InlineAdLoader
import app.rating.AdsBootstrap
import ads.AdLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import admodel.AdResult
import threading.MainThreadUtil
import admodel.AdType

class AdMobNativeLoader(context: Context?, adUnitId: String?, place: String) :
    InlineAdLoader(context, adUnitId, place) {

    override fun adType(): AdType {
        return AdType.ADMOB_NATIVE
    }

    override fun load(callback: InlineAdListener?) {
        // Stored before the loader is built so that its callbacks reach this caller's listener.
        listener = callback
        // Throws if the context has been reclaimed.
        val adLoader = AdLoader.Builder(contextRef.get()!!, adUnitId)
            .forNativeAd { nativeAd -> listener?.onAdLoaded(AdResult(nativeAd, AdType.ADMOB_NATIVE)) }
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build()
            )
            .withAdListener(object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    if (AdsBootstrap.debugLogging) {
                        AdLogger.logAd(AdType.ADMOB_NATIVE, "show", "onAdImpression")
                    }
                    listener?.onAdShown(AdType.ADMOB_NATIVE)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    if (AdsBootstrap.debugLogging) {
                        AdLogger.logAd(AdType.ADMOB_NATIVE, "show", "onAdClicked")
                    }
                    listener?.onAdClicked()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    if (AdsBootstrap.debugLogging) {
                        AdLogger.logAd(AdType.ADMOB_NATIVE, "show", "onAdClosed")
                    }
                    listener?.onAdClosed()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    if (AdsBootstrap.debugLogging) {
                        AdLogger.logAd(
                            AdType.ADMOB_NATIVE,
                            "load",
                            "onAdFailedToLoad${loadAdError.code}"
                        )
                    }
                    // A failed request reports only onLoadFailed; the forNativeAd callback above
                    // is not reached for it.
                    listener?.onLoadFailed()

                }

                // Only call super; neither is forwarded to the listener.
                override fun onAdOpened() {
                    super.onAdOpened()
                }


                override fun onAdLoaded() {
                    super.onAdLoaded()
                }
            }).build()
        // loadAd is wrapped so that an exception it throws at once does not escape load. The
        // listener instead hears of the failure through the main thread rather than from inside
        // the load call.
        try {
            adLoader.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            // A loadAd failure is not rethrown; a callback is posted to the main thread instead.
            MainThreadUtil.post { listener?.onLoadFailed() }
        }
    }
}
