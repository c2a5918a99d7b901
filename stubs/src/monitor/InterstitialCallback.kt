// Stand-in for an ad-measurement (OM) SDK internal (not served): only the members
// app.init.AppBootstrap.activate uses; it measures and reports nothing.
package monitor

import observers.ContentChangeObserver

class InterstitialCallback {
    var contentObserver: ContentChangeObserver? = null

    companion object {
        private val instance = InterstitialCallback()

        @JvmStatic
        fun getInstance(): InterstitialCallback = instance
    }
}
