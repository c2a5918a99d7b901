package app.priretra

import adconfig.AdConfig

object ProductTags {
    /**
     * The product's key prefix and key format, as MyApp sets them on adconfig.AdConfig
     * ("X4D_" and "X4D_%1$s"). Formatting with "x" gives X4D_x.
     */
    val tagPrefix: String get() = AdConfig.prefix
    val productTag: String get() = AdConfig.keyFormat
}
