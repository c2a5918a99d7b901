// Stand-in for an ad-measurement (OM) SDK internal (not served): only the fields
// app.init.AppBootstrap.activate sets; nothing reads them.
package utils

import android.view.WindowManager

object ScreenUtils {
    @JvmField
    var density = 0f

    @JvmField
    var windowManager: WindowManager? = null
}
