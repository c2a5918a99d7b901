package app.ads3

import admodel.AdError2
import admodel.AdResult
import admodel.AdType

/**
 * Load outcomes carry AdType or AdError2; a failure to show carries AdResult.
 */
interface AdListener2 {
    fun onAdLoaded(ad: AdType)
    fun onAdFailedToLoad(error: AdError2)
    fun onAdClicked()
    fun onAdOpened()
    fun onAdClosed()
    fun onAdFailedToShow(result: AdResult)
}
