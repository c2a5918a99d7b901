package app.priretra

object ProductTags {
    var tagPrefix = "productTag_"
    /**
     * Built once when ProductTags is first used, so later changes to tagPrefix don't change it.
     * Formatting with "x" gives productTag_x.
     */
    var productTag = "$tagPrefix%1\$s"
}
