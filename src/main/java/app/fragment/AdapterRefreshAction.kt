/*
 * Ends the pull-to-refresh and load-more animations on the host, then redraws its adapter when one
 * is set.
 */
package app.fragment

class AdapterRefreshAction(val host: Wallpaper4kFrag) : () -> Unit {
    override operator fun invoke() {
        host.binding.refreshLayout.finishRefresh()
        host.binding.refreshLayout.finishLoadMore()
        host.adapter?.notifyDataSetChanged()
    }
}
