/*
 * AdPlaces holds the key of the substitute interstitial place.
 */
package placement

object AdPlaces {
    /** The substitute place: interstitials cached here may be shown for any place. */
    const val DEFAULT_PLACE = "inst_substitute"
}
