/*
 * Abstract source of the frame layout that an inline ad view is added into.
 */
package ads.admob

import android.widget.FrameLayout

/** Gives PlaceAdLoader the frame an inline ad is put into. */
abstract class AdContainerProvider {
    abstract fun getContainer(): FrameLayout
}
