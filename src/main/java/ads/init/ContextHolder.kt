/*
 * Holds an Application and a static instance slot; the getter returns the stored application,
 * logging a debug message when it is null and debug logging is on.
 */
package ads.init

import android.app.Application
import ads.AdLogger
import app.rating.AdsBootstrap

class ContextHolder(application: Application) {
    companion object {
        @JvmField
        var instance: ContextHolder? = null
    }

    var application: Application = application
        get() {

            if ((field == null) && AdsBootstrap.debugLogging) {
                AdLogger.debug("", "Context is null", "LOLAds-config")
            }
            return field
        }

}
