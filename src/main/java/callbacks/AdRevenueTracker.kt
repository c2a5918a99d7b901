/*
 * A functional interface, so a revenue sink can be written as a lambda. ANALYTICS sends the type,
 * currency and revenue as strings, and a missing type or currency is sent as an empty string.
 */
package callbacks

import admodel.AdRevenue
import analytics.Analytics

/** Sink for ad revenue events. */
fun interface AdRevenueTracker {
    fun track(event: AdRevenue)

    companion object {
        /** The app's revenue sink: each paid event goes to analytics as "ad_revenue". */
        @JvmField
        val ANALYTICS: AdRevenueTracker = AdRevenueTracker { event ->
            Analytics.track(
                "ad_revenue",
                mapOf(
                    "ad_type" to (event.type ?: ""),
                    "currency" to (event.currency ?: ""),
                    "revenue" to event.revenue.toString()
                )
            )
        }
    }
}
