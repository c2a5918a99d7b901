/*
 * Base for loaders that fetch one banner or native ad. Subclasses implement load and adType, and
 * share the listener, the weak context, the unit id and the placement held here.
 */
package app.ads3

import android.content.Context
import admodel.AdType
import java.lang.ref.WeakReference

abstract class InlineAdLoader(context: Context?, adUnitId: String?, placement: String) {
    abstract fun load(listener: InlineAdListener?)
    abstract fun adType(): AdType

    var listener: InlineAdListener? = null
    /**
     * The loader does not keep the context alive. get() returns null after collection, or if a
     * null context was passed.
     */
    var contextRef = WeakReference<Context>(context)
    var adUnitId: String? = adUnitId
    var placement: String = placement
}
