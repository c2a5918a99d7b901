/*
 * The set of callbacks an InlineAdLoader subclass calls as its ad loads, earns revenue, is shown,
 * clicked or closed, or fails to load.
 */
package app.ads3

import admodel.AdRevenue
import admodel.AdResult
import admodel.AdType

/**
 * Events of one banner or native ad: the loaded ad comes as AdResult, each paid event as AdRevenue.
 */
interface InlineAdListener {
    fun onAdLoaded(result: AdResult)
    fun onAdRevenue(revenue: AdRevenue)
    fun onAdClicked()
    fun onAdShown(adType: AdType)
    fun onAdClosed()
    fun onLoadFailed()
}
