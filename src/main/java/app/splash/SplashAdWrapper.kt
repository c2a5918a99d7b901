/*
 * Forwards preload, show, listener and destroy calls to an MBSplashHandler; every call silently
 * does nothing while handler is null, so it must be assigned first.
 */
package app.splash

import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import listeners.SplashListener

class SplashAdWrapper {

    var handler: MBSplashHandler? = null

    fun preLoadByToken(token: String) {
        handler?.preLoadByToken(token)
    }

    fun preload() {
        handler?.preLoad()
    }

    fun show(viewGroup: RelativeLayout?) {
        handler?.show(viewGroup)
    }

    fun setLoadListener(splashLoadListener: SplashListener?) {
        handler?.setSplashLoadListener(splashLoadListener)
    }

    fun destroy() {
        handler?.onDestroy()
    }

    fun setShowListener(splashShowListener: SplashListener?) {
        handler?.setSplashShowListener(splashShowListener)
    }
}
