/*
 * Holds the fixed list of three interstitial placement keys, exposed to Java as a plain static
 * field.
 */
package app.ads2

object AdPlacements {

    @JvmField
    val placements = arrayListOf(
        "inst_splash", "inst_preview", "inst_result"
    )
}
