/*
 * Spaces grid cells by giving every cell half the gap on each side, so two neighbours add up to
 * the full gap and the outer edges get half of it.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps around grid cells: [horizontalDp] between columns, [verticalDp] between rows. */
class GridSpacingDecoration(private val horizontalDp: Int, private val verticalDp: Int) :
	RecyclerView.ItemDecoration() {

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val density = view.resources.displayMetrics.density
		// dp times density, halved and truncated: 8 dp at density 2.0 gives 8 px per side and 16
		// px between columns, while 5 dp at 1.5 gives 3.75, which becomes 3.
		val horizontalInset = (horizontalDp * density / 2).toInt()
		val verticalInset = (verticalDp * density / 2).toInt()
		outRect.set(horizontalInset, verticalInset, horizontalInset, verticalInset)
	}
}
