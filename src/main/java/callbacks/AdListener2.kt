package callbacks

import admodel.AdError2
import analytics.Analytics

/** Sink for ad revenue events. */
fun interface AdListener2 {
    fun track(event: AdError2)

    companion object {
        /** The app's revenue sink: each paid event goes to analytics as "ad_revenue". */
        @JvmField
        val ANALYTICS: AdListener2 = AdListener2 { event ->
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
