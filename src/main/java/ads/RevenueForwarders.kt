/*
 * Turns paid-event callbacks from AdMob and AppLovin MAX into AdRevenue events tagged with the ad
 * type's label. Each callback is logged, then handed to a sink lambda that the loader supplies.
 */
package ads

import admodel.AdRevenue
import admodel.AdType
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/** AdMob paid event -> revenue event (value micros / 1000, i.e. USD per thousand) -> sink. */
class AdMobPaidForwarder(private val type: AdType, private val sink: (AdRevenue) -> Unit) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        AdLogger.logAd(type, "paid", "onPaidEvent")
        val event = AdRevenue()
        // If setting a field throws, the event is still passed to the sink with whatever fields
        // were set before the throw.
        try {
            event.currency = adValue.currencyCode
            // valueMicros counts millionths of the currency, so dividing by 1000 gives
            // thousandths: 2500 micros becomes 2.5.
            event.revenue = adValue.valueMicros / 1000f
            event.type = type.label
        } catch (e: Exception) {
        }
        sink(event)
    }
}

/** MAX revenue (USD) -> revenue event (USD per thousand) -> sink. */
class MaxRevenueForwarder(private val type: AdType, private val sink: (AdRevenue) -> Unit) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        AdLogger.logAd(type, "paid", "onAdRevenuePaid")
        val event = AdRevenue()
        try {
            event.currency = "USD"
            // A revenue of 0.0025 becomes 2500 after both multiplications, is truncated to an Int,
            // and is divided by 1000f to give 2.5. The truncation drops anything below a
            // millionth.
            event.revenue = (ad.revenue * 1000.0 * 1000.0).toInt() / 1000f
            event.type = type.label
        } catch (e: Exception) {
        }
        sink(event)
    }
}
