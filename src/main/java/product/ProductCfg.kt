/*
 * ProductCfg holds global mutable settings. Init records only the application, and the other
 * fields keep their defaults until they are assigned.
 */
package product

import android.app.Application
import android.util.Log

/**
 * Product-wide switches set once at start-up (MyApp.onCreate): debug mode, whether diagnostic
 * logging is on, and its level (android.util.Log priorities, 2 = VERBOSE).
 */
object ProductCfg {
	var application: Application? = null
	var debug = false
	var logEnabled = false
	var level = Log.VERBOSE

	fun init(app: Application) {
		application = app
	}
}
