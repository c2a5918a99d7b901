/*
 * Forces each ImageView added to the watched ViewGroup to adjust its bounds and stretch to fill
 * them with FIT_XY; removals are ignored.
 */
package ads.admob

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

internal class ImageChildListener : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is ImageView) {
            child.adjustViewBounds = true
            child.scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}
