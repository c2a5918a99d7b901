/*
 * Load callback bound to one placement key: on either load outcome it sets that key in MyApp.cache
 * to false and logs a "load" event, adding the ad type name on success.
 */
package app.ads2

import adcallback.LoadCallback
import admodel.AdType
import analytics.EventLogger
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp

class AdLoadListener(val place: String) : LoadCallback {

    override fun onLoadFailed() {
        MyApp.cache[place] = false
        EventLogger.logEvent(place, "load")
    }

    override fun onLoaded(adType: AdType?) {
        MyApp.cache[place] = false
        // A null ad type is logged with an empty string as its value.
        EventLogger.logEventWithValue(place, "load", adType?.name ?: "")
    }
}
