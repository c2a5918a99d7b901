/*
 * One process-wide slot; every reader sees the last value assigned.
 */
package attribution

/** The install-attribution tag set at start-up (MyApp.onCreate). */
object AttributionConfig {
	var installTag: String = ""
}
