/*
 * Loads one AdMob banner per load call and passes its lifecycle on to an InlineAdListener. load
 * stores the listener and builds an AdView with the configured size and unit id. It then routes
 * paid events through AdMobPaidForwarder and ad callbacks through an anonymous AdListener, and
 * sends either a collapsible request or a plain one. Callbacks read the listener field at the
 * moment they fire, so a later load call redirects the callbacks of earlier views to the newer
 * listener. A successful load hands over the AdView itself inside an AdResult, and the caller
 * attaches it.
 */
package ads.admob

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.ads3.InlineAdListener
import app.ads3.InlineAdLoader
import app.rating.AdsBootstrap
import ads.AdLogger
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import ads.AdMobPaidForwarder
import admodel.AdResult
import admodel.AdType

/**
 * The constructor arguments are kept as fields and read only inside load, so every load call on
 * one instance asks for the same size and the same collapsible settings.
 */
class AdMobBannerLoader(
    context: Context?,
    adUnitId: String?,
    place: String,
    private var adSize: AdSize,
    private var collapsible: Boolean,
    private var collapsibleRequestId: String
) : InlineAdLoader(context, adUnitId, place) {

    /**
     * Always 2 here; collapsiblePosition() turns it into the "collapsible" extra.
     */
    private var collapsiblePlacement: Int

    init {
        collapsiblePlacement = 2
    }

    /** AdMob's "collapsible" extra: placement 1 is "top", 2 "bottom". */
    private fun collapsiblePosition(): String = if (collapsiblePlacement == 1) "top" else "bottom"

    override fun adType(): AdType {
        return AdType.ADMOB_BANNER
    }

    override fun load(callback: InlineAdListener?) {
        // Set before loading so that every ad callback reaches this caller's listener.
        listener = callback
        // Throws if the context has been reclaimed.
        val adView = AdView(contextRef.get()!!)
        // AdView needs its size and unit id set before loadAd.
        adView.adSize = adSize
        adView.adUnitId = adUnitId
        adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        if (AdsBootstrap.debugLogging) {
            AdLogger.logAd(AdType.ADMOB_BANNER, "load", "adSize: $adSize")
        }

        // Paid events go to the listener as revenue.
        adView.onPaidEventListener = AdMobPaidForwarder(AdType.ADMOB_BANNER) { listener?.onAdRevenue(it) }
        // Each callback logs only when debug logging is on, then forwards the event to whatever
        // listener is set at that moment. A null listener silently drops the event.
        adView.adListener = object : AdListener() {
            override fun onAdImpression() {
                super.onAdImpression()
                if (AdsBootstrap.debugLogging) {
                    AdLogger.logAd(AdType.ADMOB_BANNER, "show", "onAdImpression")
                }
                // The ad is reported as shown at impression time, not when it finishes loading.
                listener?.onAdShown(AdType.ADMOB_BANNER)
            }


            override fun onAdClicked() {
                super.onAdClicked()
                if (AdsBootstrap.debugLogging) {
                    AdLogger.logAd(AdType.ADMOB_BANNER, "show", "onAdClicked")
                }
                listener?.onAdClicked()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                if (AdsBootstrap.debugLogging) {
                    AdLogger.logAd(AdType.ADMOB_BANNER, "show", "onAdClosed")
                }
                listener?.onAdClosed()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                if (AdsBootstrap.debugLogging) {
                    AdLogger.logAd(
                        AdType.ADMOB_BANNER,
                        "load",
                        "onAdFailedToLoad: $loadAdError"
                    )
                }
                // The error details reach only the debug log; the listener learns only that
                // loading failed.
                listener?.onLoadFailed()
            }


            override fun onAdLoaded() {
                super.onAdLoaded()
                if (AdsBootstrap.debugLogging) {
                    AdLogger.logAd(AdType.ADMOB_BANNER, "load", "onAdLoaded")
                }
                // The result wraps the same AdView that was loaded, so the caller adds that view
                // to a container to display it.
                val adResult = AdResult(adView, AdType.ADMOB_BANNER)
                listener?.onAdLoaded(adResult)
            }

            // Only logged; nothing is forwarded to the listener.
            override fun onAdOpened() {
                super.onAdOpened()
                if (AdsBootstrap.debugLogging) {
                    AdLogger.logAd(AdType.ADMOB_BANNER, "show", "onAdOpened")
                }
            }
        }

        // collapsiblePlacement is private and set only in init, so the position that is logged and
        // sent is always "bottom".
        if (AdsBootstrap.debugLogging) {
            AdLogger.logAd(
                AdType.ADMOB_BANNER,
                "load",
                "collapsible: $collapsible;" +
                        " collapsiblePlacement: ${collapsiblePosition()};" +
                        " collapsibleRequestId: $collapsibleRequestId;"
            )
        }
        // Collapsible requests carry their extras in a bundle attached to the AdMob adapter; plain
        // requests carry none.
        if (collapsible) {
            val extras = Bundle()
            extras.putString("collapsible", collapsiblePosition())
            // The request id is sent only when it is neither null nor empty.
            if (!TextUtils.isEmpty(collapsibleRequestId)) {
                extras.putString("collapsible_request_id", collapsibleRequestId)
            }
            // The extras bundle is keyed to the AdMob adapter class, so it applies to the AdMob
            // network's part of the request.
            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
            adView.loadAd(adRequest)
        } else {
            // Without the collapsible option the request carries no extras, and the banner loads
            // at its plain fixed size.
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }
}
