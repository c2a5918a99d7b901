/*
 * Formats ad events into one debug line and writes it to Logcat only while debugLogging is on.
 * log, logPlace and logType are aliases of logAd.
 */
package ads

import admodel.AdType
import android.util.Log
import app.rating.AdsBootstrap

/** The ad layer's debug log; writes only while AdsBootstrap.debugLogging is on. */
object AdLogger {
    private const val TAG = "LOLAds"

    /** Logs one step of an ad at a place: "<place> <type> <action> <msg>". */
    @JvmStatic
    fun logAd(place: String?, type: AdType?, action: String?, msg: String?) {
        // Nulls become empty text and the type prints its label, e.g. ("home", ADMOB_INST, "load",
        // null) gives "home admob_inst load ".
        debug("", "${place ?: ""} ${type?.label ?: ""} ${action ?: ""} ${msg ?: ""}", TAG)
    }

    @JvmStatic
    fun log(place: String?, type: AdType?, action: String?, msg: String?) = logAd(place, type, action, msg)

    @JvmStatic
    fun logPlace(place: String?, type: AdType?, action: String?, msg: String?) = logAd(place, type, action, msg)

    /** Logs one step of an ad type with no place. */
    @JvmStatic
    fun logAd(type: AdType?, action: String?, msg: String?) = logAd(null, type, action, msg)

    @JvmStatic
    fun logType(type: AdType?, action: String?, msg: String?) = logAd(null, type, action, msg)

    /** Plain debug line: prefix + msg under tag. */
    @JvmStatic
    fun debug(prefix: String?, msg: String?, tag: String?) {
        if (AdsBootstrap.debugLogging) {
            // A null tag falls back to LOLAds, and a null prefix or msg adds nothing.
            Log.d(tag ?: TAG, (prefix ?: "") + (msg ?: ""))
        }
    }

    /** Joins the parts into one log message. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
