/*
 * AdCoverView is a transparent View that is clickable and focusable, so it takes the touches on
 * the area it covers instead of the views below it.
 */
package views

import android.content.Context
import android.graphics.Color
import android.view.View

/** The transparent, clickable cover laid over an ad. */
class AdCoverView(context: Context) : View(context) {
    init {
        setBackgroundColor(Color.TRANSPARENT)
        isClickable = true
        isFocusable = true
    }
}
