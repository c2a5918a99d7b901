/*
 * Shows wallpapers in a three-column grid and opens Preview4kAct when an item is tapped. Pages of
 * 28 come from PagedWallpaperViewModel, sorted by sortKey. refresh and loadMore run the load on
 * the IO dispatcher, swap imageList's contents on the main thread and clear viewModel.loading.
 * Each then calls updateView to stop the refresh indicators, redraw the adapter and toggle the
 * empty view. The first refresh comes from onConfigChecked and is skipped when the base class
 * reports a configuration change.
 */
package app.fragment

import adapter.ImageAdapter
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.example.lib_room.entity.WallpaperImage
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperImageListBean
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import databinding.CartoonBinding
import decoration.GridSpacingDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallpaper.viewmodel.PagedWallpaperViewModel

class CartoonFrag : BaseFragment() {
    lateinit var binding: CartoonBinding
    val viewModel: PagedWallpaperViewModel by viewModels()
    var adapter: ImageAdapter? = null
    /**
     * The adapter is given this same list, so it is only ever mutated in place and never
     * reassigned.
     */
    val imageList = ArrayList<WallpaperImage>()
    var sortKey = "rating" // 排序键，默认为rating

    override fun createContentView(): View = CartoonBinding.inflate(layoutInflater).also { binding = it }.root

    override fun onSetupViews() {
        val context: FragmentActivity = requireActivity()
        adapter = ImageAdapter(context, imageList)
        adapter?.itemClickListener = object : ImageAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // Guards against stale adapter positions, and against a detached fragment, where
                // requireActivity would throw.
                if (position >= 0 && position < imageList.size && activity != null) {
                    val intent = Intent(requireActivity(), Preview4kAct::class.java)
                    val bean = WallpaperImageListBean()
                    // The preview gets the whole current list plus the tapped index rather than a
                    // single image.
                    bean.list = imageList
                    bean.position = position
                    intent.putExtra("key_list", bean)
                    startActivity(intent)
                }
            }
        }

        // Set up RecyclerView
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                1,
                2
            )
        )
        binding.recyclerView.adapter = adapter
        /**
         * SmartRefreshLayout
         */
        binding.refreshLayout.apply {
            setOnRefreshListener {
                refresh()
            }
            setOnLoadMoreListener {
                loadMore()
            }
        }
    }

    /**
     * When configChanged is true, no load is started here.
     */
    override fun onConfigChecked() {
        if (!configChanged) {
            refresh()
        }
    }

    /**
     * 分页加载相关
     */
    // 加载下一页
    fun loadMore() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val list = viewModel.loadNextPage(28, sortKey)
                // The list is replaced with whatever loadNextPage returns, not appended to, on the
                // main thread that the adapter reads it from.
                withContext(Dispatchers.Main) {
                    imageList.clear()
                    imageList.addAll(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The flag is cleared after both success and failure. If a load throws before
            // withContext, imageList keeps its previous items.
            viewModel.loading.set(false)
            // This is called from the IO coroutine, and updateView switches to Main itself.
            updateView()
        }
    }

    private fun refresh() {
        // A refresh is skipped while viewModel reports a load in progress.
        if (viewModel.loading.get()) return
        // The empty view is hidden while loading, and updateView shows it again if the list is
        // still empty.
        val emptyView = binding.llEmpty
        emptyView.visibility = View.GONE
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val list = viewModel.loadFirstPage(28, sortKey)
                withContext(Dispatchers.Main) {
                    imageList.clear()
                    imageList.addAll(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            viewModel.loading.set(false)
            updateView()
        }
    }

    private fun updateView() {
        // Views and the adapter must be touched on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            // Both finish calls are made, so whichever indicator started this load stops.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            adapter?.notifyDataSetChanged()
            // For example, if a first load returns zero items, the list is cleared to size 0 and
            // the empty view becomes visible.
            binding.llEmpty.visibility = if (imageList.size == 0) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val START_INDEX = 0
    }
}
