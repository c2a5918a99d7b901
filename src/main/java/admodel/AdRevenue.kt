/*
 * Plain mutable holder for one revenue event, which toString prints for logs.
 */
package admodel

/**
 * One paid (revenue) event of a shown ad. revenue is in USD per thousand (micros / 1000), type is
 * the AdType label.
 */
class AdRevenue {
    @JvmField
    var currency: String? = null

    /**
     * Stays 0f until set; currency and type stay null until set.
     */
    @JvmField
    var revenue: Float = 0f

    var type: String? = null

    override fun toString(): String = "AdRevenue{type=$type, revenue=$revenue, currency=$currency}"
}
