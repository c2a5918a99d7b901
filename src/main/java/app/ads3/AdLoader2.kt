package app.ads3

import android.content.Context
import admodel.AdType
import java.lang.ref.WeakReference

abstract class AdLoader2(context: Context?, adUnitId: String?, placement: String) {
    abstract fun load2(listener: AdListener2?)
    abstract fun createAd(): AdType

    var listener: AdListener2? = null
    /**
     * The loader does not keep the context alive. get() returns null after collection, or if a
     * null context was passed.
     */
    var contextRef = WeakReference<Context>(context)
    var adUnitId: String? = adUnitId
    var placement: String = placement
}
