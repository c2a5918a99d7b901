/*
 * The fragment shows a three-column grid of 4K wallpapers, and its view model loads the images.
 * Each emitted list is copied into one shared list that the adapter reads, and the grid is then
 * redrawn on the main thread. Tapping an image opens a preview screen with the whole list and
 * remembers the tapped position. When the fragment resumes, the view model rechecks that item's
 * favorite status. Pull-to-refresh reloads the list, and load-more is handed to a separate
 * listener.
 */
package app.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.lib_room.entity.WallpaperImage
import com.example.lib_room.entity.WallpaperType
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperImageListBean
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import adapter.ImageAdapter
import analytics.Analytics
import app.payload.Wallpaper4kLoadMoreListener
import databinding.CartoonBinding
import decoration.GridSpacingDecoration
import ext.onClick
import wallpaper.viewmodel.Wallpaper4kViewModel

class Wallpaper4kFrag : BaseFragment() {

    companion object {
        /**
         * Index of the first grid item, used both to decide whether the scroll-to-top button is
         * visible and as the target when it is clicked.
         */
        private const val FIRST_POSITION = 0
    }

    lateinit var binding: CartoonBinding
    var adapter: ImageAdapter? = null
    val viewModel: Wallpaper4kViewModel by viewModels()
    /**
     * The adapter holds this list by reference, so the observer refills it in place rather than
     * replacing it.
     */
    private val wallpapers = ArrayList<WallpaperImage>()
    /**
     * A value of -1 means no preview is pending; an item click sets it and onResume clears it.
     */
    var pendingPosition = -1

    override fun onPrepare() {
        viewModel.mType = WallpaperType.FOUR_K
    }

    override fun onConfigChecked() {
        // An empty emission clears the grid.
        viewModel.images.observe(this) {
            wallpapers.clear()
            wallpapers.addAll(it)
            Handler(Looper.getMainLooper()).post {
                // Also stops the refresh or load-more indicator that started this load.
                AdapterRefreshAction(this).invoke()
            }
        }
        // The view model survives configuration changes, so after one it still holds its last list
        // and no new load starts here.
        if (!configChanged) {
            // This first load runs on the IO dispatcher.
            lifecycleScope.launch(Dispatchers.IO) { viewModel.refresh() }
        }
    }

    override fun createContentView(): View {
        binding = CartoonBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onSetupViews() {
        adapter = ImageAdapter(requireActivity(), wallpapers)
        adapter?.itemClickListener = object : ImageAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                Analytics.logEvent("click_4k", hashMapOf("param_value" to wallpapers[position].title, ))
                Analytics.logEvent("into_preview", hashMapOf("param_value" to "wallpaper",))
                pendingPosition = position
                activity?.let {
                    val intent = Intent(requireActivity(), Preview4kAct::class.java)
                    val data = WallpaperImageListBean()
                    // The preview receives this same list object together with the tapped index.
                    data.list = wallpapers
                    data.position = position
                    intent.putExtra("key_list", data)
                    startActivity(intent)
                }
            }
        }

        binding.recyclerView.setLayoutManager(GridLayoutManager(requireActivity(), 3))
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(1, 2))
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Visibility is updated only when scrolling stops, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lm = recyclerView.layoutManager
                    if (lm != null) {
                        // The scroll-to-top button is shown only while the first item is off screen
                        val firstItemView =
                            lm.findViewByPosition(FIRST_POSITION)
                        if (firstItemView != null) {
                            binding.ivScrollTop.visibility = View.GONE
                        } else {
                            binding.ivScrollTop.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        binding.recyclerView.setAdapter(adapter!!)

        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh runs on lifecycleScope's default dispatcher, unlike the IO launch
            // used for the first load.
            lifecycleScope.launch {
                viewModel.refresh()
            }
        }
        binding.refreshLayout.setOnLoadMoreListener(Wallpaper4kLoadMoreListener(this))

        binding.ivScrollTop.onClick {
            binding.recyclerView.scrollToPosition(FIRST_POSITION)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // For example, tapping item 5 stores 5, and the next resume calls checkFavoriteStatus(5).
        if(pendingPosition != -1) {
            lifecycleScope.launch {
                viewModel.checkFavoriteStatus(pendingPosition)
                // The reset waits until the check returns, so later resumes skip the check until
                // another item is tapped.
                pendingPosition = -1
            }
        }
    }

}
