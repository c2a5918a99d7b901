// Stand-in for an ad-measurement (OM) SDK internal (not served): only the constructor
// app.init.AppBootstrap.activate uses; it is registered nowhere and observes nothing.
package observers

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import monitor.InterstitialCallback
import trace.StackTraceTrimmer

class ContentChangeObserver(
    handler: Handler,
    private val context: Context,
    private val trimmer: StackTraceTrimmer,
    private val callback: InterstitialCallback
) : ContentObserver(handler)
