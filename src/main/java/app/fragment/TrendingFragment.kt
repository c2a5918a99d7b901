/*
 * Shows a three-column grid of wallpapers sorted by "rating", loaded from the view model in pages
 * of 27 on the IO dispatcher. Both refresh and loadMore refill the shared wallpapers list on the
 * main thread. Each then calls updateView to stop the refresh layout's indicators, redraw the
 * adapter and toggle the empty view. The adapter and the preview screen read that same list.
 * binding is only assigned in createContentView, so no loader may run before it.
 */
package app.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperImageListBean
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import adapter.ImageAdapter
import com.example.lib_room.entity.WallpaperImage
import databinding.CartoonBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import decoration.GridSpacingDecoration
import wallpaper.viewmodel.PagedWallpaperViewModel

class TrendingFragment : BaseFragment() {

    private lateinit var binding: CartoonBinding

    private var adapter: ImageAdapter? = null

    private val viewModel: PagedWallpaperViewModel by viewModels()

    /**
     * This list is shared by reference with the adapter and handed whole to the preview screen. It
     * is cleared and refilled in place, never reassigned.
     */
    private val wallpapers = mutableListOf<WallpaperImage>()
    private val sortType = "rating"

    override fun onConfigChecked() {
        // A refresh happens here only when configChanged is false.
        if (!configChanged) {
            refresh()
        }
    }

    override fun createContentView(): View {
        binding = CartoonBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onSetupViews() {
        adapter = ImageAdapter(requireActivity(), wallpapers)
        adapter!!.itemClickListener = object : ImageAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // A position outside the list is ignored, for example a click that arrives after a
                // reload shrank it.
                if (position < 0 || position >= wallpapers.size) {
                    return
                }
                if (activity != null) {
                    val intent = Intent(requireActivity(), Preview4kAct::class.java)
                    val bean = WallpaperImageListBean()
                    bean.list = wallpapers
                    bean.position = position
                    // The preview gets the whole list plus the tapped index, both under
                    // "key_list".
                    intent.putExtra("key_list", bean)
                    startActivity(intent)
                }
            }
        }
        // With 18 items per page, three columns give six full rows.
        binding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(1, 2))
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { refresh() }
        binding.refreshLayout.setOnLoadMoreListener { loadMore() }
    }

    private fun refresh() {
        // If the view model's loading flag is already set, refresh does nothing. loadMore has no
        // such check.
        if (viewModel.loading.get()) {
            return
        }
        binding.llEmpty.visibility = View.GONE

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val list = viewModel.loadFirstPage(27, sortType)
                // The adapter reads the list on the main thread, so it changes there.
                withContext(Dispatchers.Main) {
                    wallpapers.clear()
                    wallpapers.addAll(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This line is reached even after a caught exception, so the flag is cleared on
            // failure too. After a failure, wallpapers keeps its previous contents.
            viewModel.loading.set(false)
            lifecycleScope.launch(Dispatchers.Main) {
                updateView()
            }
        }
    }

    private fun loadMore() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val list = viewModel.loadNextPage(27, sortType)
                withContext(Dispatchers.Main) {
                    // The returned page replaces the list's contents rather than being appended to
                    // them.
                    wallpapers.clear()
                    wallpapers.addAll(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            viewModel.loading.set(false)
            lifecycleScope.launch(Dispatchers.Main) {
                updateView()
            }
        }
    }

    private fun updateView() {
        // Both indicators are finished whichever loader ran, so this one method serves both
        // pull-to-refresh and load-more.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()

        adapter?.notifyDataSetChanged()

        // An empty list, such as one left by a failed first load, makes llEmpty visible.
        if (wallpapers.isNotEmpty()) {
            binding.llEmpty.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.VISIBLE
        }
    }
}
