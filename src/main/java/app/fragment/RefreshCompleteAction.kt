/*
 * Stops the fragment's refresh and load-more indicators, then tells its adapter that every row may
 * have changed.
 */
package app.fragment

class RefreshCompleteAction(private val fragment: WallpaperFrag) : Function0<Unit> {
    override fun invoke() {
        fragment.binding.refreshLayout.finishRefresh()
        fragment.binding.refreshLayout.finishLoadMore()
        fragment.adapter?.notifyDataSetChanged()
    }
}
