package ads.init

import android.app.Application
import com.applovin.exoplayer2.d.y_2
import app.rating.AdsBootstrap

class ContextHolder(application: Application) {
    companion object {
        var instance: ContextHolder? = null
    }

    /**
     * The getter can return null; the message is logged only when debug logging is on.
     */
    var application: Application? = application
        get() {

            // Checked on every read, so each access made while the value is null logs again.
            if ((field == null) && AdsBootstrap.debugLogging) {
                y_2.b("", "Context is null", "LOLAds-config")
            }
            return field
        }

}
