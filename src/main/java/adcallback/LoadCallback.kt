/*
 * The pair of outcomes that FullScreenAdLoader reports when a load attempt ends.
 */
package adcallback

import admodel.AdType

/** Result of a load: onLoaded also comes when a valid ad was already cached (type then null). */
interface LoadCallback {
    fun onLoaded(adType: AdType?)
    fun onLoadFailed()
}
