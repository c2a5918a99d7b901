/*
 * Shows a three-column grid of wallpapers of one type and opens a preview screen when one is
 * tapped. onPrepare reads the type from the fragment arguments and hands it to WallpaperViewModel.
 * onConfigChecked observes the view model's images, refills the list the adapter was built with,
 * and starts the first refresh. Pull-to-refresh and load-more go back through the view model into
 * the same observer. A tapped position is kept until onResume, which asks the view model to
 * re-check that item's favourite status.
 */
package app.fragment

import adapter.ImageAdapter
import analytics.Analytics
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.exoplayer2.a.o0
import com.example.lib_room.entity.WallpaperImage
import com.example.lib_room.entity.WallpaperType
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperImageListBean
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4DAct
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.PreviewLiveAct
import databinding.CartoonBinding
import decoration.GridSpacingDecoration
import app.storage.PrefsStore
import ext.onClick
import wallpaper.viewmodel.WallpaperViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WallpaperFrag : BaseFragment() {
    lateinit var binding: CartoonBinding
    lateinit var adapter: ImageAdapter
    val viewModel by viewModels<WallpaperViewModel>()
    /**
     * The same list instance is given to the adapter and to the preview bean, so it is cleared and
     * refilled in place rather than replaced.
     */
    private val wallpapers = ArrayList<WallpaperImage>()
    private var wallpaperType: WallpaperType = WallpaperType.THREE_D
    /**
     * -1 means no preview was opened since the last resume.
     */
    var pendingPosition: Int = -1

    override fun onConfigChecked() {
        // Each emission replaces the whole list, so load-more results must arrive as the full
        // list, not just the new page.
        viewModel.images.observe(this) {
            wallpapers.clear()
            wallpapers.addAll(it)
            Handler(Looper.getMainLooper()).post {
                // Adds the spacing decoration only if none is attached, so repeated emissions do
                // not stack extra spacing.
                if (binding.recyclerView.itemDecorationCount == 0) binding.recyclerView.addItemDecoration(
                    GridSpacingDecoration(1, 2)
                )
                // Also stops the refresh or load-more indicator that started this load.
                RefreshCompleteAction(this).invoke()
            }
        }
        // Skips the initial load when configChanged is set, so the view model's existing images
        // are reused.
        if (!configChanged) {
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.refresh()
            }
        }
    }

    override fun onPrepare() {
        // Missing arguments fall back to THREE_D; present arguments are mapped from the int under
        // "arg_tag".
        wallpaperType = if (arguments != null)
            WallpaperType.fromValue(requireArguments().getInt("arg_tag"))
        else
            WallpaperType.THREE_D
        viewModel.mType = wallpaperType
    }

    override fun createContentView(): View {
        binding = CartoonBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onSetupViews() {
        adapter = ImageAdapter(requireActivity(), wallpapers)
        adapter.itemClickListener = object : ImageAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val params = HashMap<String, String>()
                params["param_value"] = "wallpaper"
                Analytics.logEvent("into_preview", params)
                pendingPosition = position
                if (activity != null) {
                    // LIVE opens PreviewLiveAct; every other type opens Preview4DAct.
                    val intent = if (wallpaperType == WallpaperType.LIVE)
                        Intent(requireActivity(), PreviewLiveAct::class.java)
                    else
                        Intent(requireActivity(), Preview4DAct::class.java)
                    val bean = WallpaperImageListBean()

                    // Check if preview list scrolling is enabled
                    val isPreviewScrollEnabled = PrefsStore.readBoolean(
                        "preview_list_scroll_enable",
                        true
                    )

                    // With the flag on (the default), tapping item 7 sends the whole list with
                    // position 7; with it off, only item 7 is sent, at position 0.
                    if (isPreviewScrollEnabled) {
                        // Share full list for swipe navigation
                        bean.list = wallpapers
                        bean.position = position
                    } else {
                        // Share only the selected item as single-item list (no swiping)
                        bean.list = arrayListOf(wallpapers[position])
                        bean.position = 0
                    }

                    intent.putExtra("key_list", bean)
                    startActivity(intent)
                }
            }
        }
        // Three columns per row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(1, 2))
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checks only once scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager != null) {
                        // Check if the first item is visible
                        val firstVisibleView = layoutManager.findViewByPosition(0)
                        if (firstVisibleView != null) {
                            // The first item is visible; hide the ivScrollTop ImageView
                            binding.ivScrollTop.visibility = View.GONE
                        } else {
                            // The first item is not visible; show the ivScrollTop ImageView
                            binding.ivScrollTop.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            // Unlike the first load, this refresh runs on the main-thread lifecycle scope.
            lifecycleScope.launch { viewModel.refresh() }
        }
        binding.refreshLayout.setOnLoadMoreListener(o0(this))
        binding.ivScrollTop.onClick {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs only after a tap set a position; the reset to -1 happens after the check, so the
        // next resume without a new tap does nothing.
        if (pendingPosition != -1) {
            lifecycleScope.launch {
                viewModel.checkFavoriteStatus(pendingPosition)
                pendingPosition = -1
            }
        }

    }
}
