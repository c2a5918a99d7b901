/*
 * Global holder for the ad key prefix and the key format.
 */
package adconfig

/**
 * The product's ad key prefix and the format that turns a place name into its remote key, e.g.
 * keyFormat "X4D_%1$s" makes "banner" into "X4D_banner". Set in MyApp.onCreate.
 */
object AdConfig {
	var prefix: String = ""
	/**
	 * The default "%1$s" passes the place name through unchanged.
	 */
	var keyFormat: String = "%1\$s"
}
