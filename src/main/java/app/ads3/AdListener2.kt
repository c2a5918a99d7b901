package app.ads3

import admodel.AdError2
import admodel.AdResult
import admodel.AdType

/**
 * Load outcomes carry AdType or AdError2; a failure to show carries AdResult.
 */
interface AdListener2 {
    fun onAdLoaded(result: AdResult)
    fun onAdFailedToLoad(error: AdError2)
    fun onAdClicked()
    fun onAdOpened2(adType: AdType)
    fun onAdClosed()
    fun onLoadFailed()
}
