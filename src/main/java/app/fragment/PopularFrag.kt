/*
 * Shows wallpaper images in a three-column grid, fetches pages sorted by `sortKey` through the
 * paged view model, and opens a preview of the whole list when an image is tapped. `onSetupViews`
 * connects the adapter to the shared `items` list and hooks pull-to-refresh to `refresh` and
 * load-more to `loadMore`. Each load fetches on the IO dispatcher, refills `items` on the main
 * thread and resets `viewModel.loading`. It then ends both refresh indicators, redraws the grid
 * and toggles the empty view.
 */
package app.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.example.lib_room.entity.WallpaperImage
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperImageListBean
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import adapter.ImageAdapter
import databinding.CartoonBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import decoration.GridSpacingDecoration
import wallpaper.viewmodel.PagedWallpaperViewModel

class PopularFrag : BaseFragment() {

	/**
	 * Assigned in `createContentView`, and `onSetupViews` and both loads read it, so it must be
	 * inflated before they run.
	 */
	internal lateinit var binding: CartoonBinding
	private var adapter: ImageAdapter? = null

	private val viewModel by viewModels<PagedWallpaperViewModel>()

	/**
	 * The same list object goes to the adapter and into the preview intent, and the loads only
	 * clear and refill it, never reassign it.
	 */
	internal var items = ArrayList<WallpaperImage>()
	internal var sortKey = "rating"

	override fun onConfigChecked() {
		if (!configChanged) {
			refresh()
		}
	}

	override fun createContentView(): View {
		binding = CartoonBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onSetupViews() {
		val activity = requireActivity()

		val adapter = ImageAdapter(activity, items).apply {
			itemClickListener = object : ImageAdapter.ItemClickListener {
				override fun onItemClick(position: Int) {
					when {
						position < 0 -> {
						}
						// Ignores taps beyond the current list, such as a stale position after a
						// refresh returned fewer images.
						position >= items.size -> return

						else -> {
							// A tap can arrive after the fragment is detached, and
							// `requireActivity` would throw then.
							if (this@PopularFrag.activity == null) {
								return
							}
							val intent = Intent(requireActivity(), Preview4kAct::class.java)
							val listBean = WallpaperImageListBean()
							listBean.list = items
							listBean.position = position
							intent.putExtra("key_list", listBean)
							startActivity(intent)
						}
					}
				}
			}
		}
		this.adapter = adapter

		binding.recyclerView.apply {
			layoutManager = GridLayoutManager(activity, 3)
			addItemDecoration(GridSpacingDecoration(1, 2))
			this.adapter = adapter
		}

		binding.refreshLayout.apply {
			setOnRefreshListener { refresh() }
			setOnLoadMoreListener { loadMore() }
		}
	}

	private fun refresh() {
		// Returns early while the view model reports a load in progress, so repeated pulls do not
		// start overlapping first-page loads.
		if (viewModel.loading.get()) {
			return
		}
		binding.llEmpty.visibility = View.GONE
		lifecycleScope.launch(Dispatchers.IO) {
			try {
				val newItems = viewModel.loadFirstPage(29, sortKey)
				// The adapter reads the list on the main thread, so it changes there.
				withContext(Dispatchers.Main) {
					items.clear()
					items.addAll(newItems)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
			// Reached on success and on a caught exception alike, so the flag is cleared even when
			// the fetch fails.
			viewModel.loading.set(false)

			lifecycleScope.launch(Dispatchers.Main) {
				binding.refreshLayout.finishRefresh()
				// Both indicators are ended, because either gesture may have started this load.
				binding.refreshLayout.finishLoadMore()
				adapter?.notifyDataSetChanged()
				// A failed load leaves `items` untouched, so earlier images stay and the empty
				// view remains hidden; it shows only when the list is really empty.
				if (items.isNotEmpty()) {
					binding.llEmpty.visibility = View.GONE
				} else {
					binding.llEmpty.visibility = View.VISIBLE
				}
			}
		}
	}

	private fun loadMore() {
		lifecycleScope.launch(Dispatchers.IO) {
			try {
				val newItems = viewModel.loadNextPage(29, sortKey)
				withContext(Dispatchers.Main) {
					// The grid shows exactly what `loadNextPage` returns, because `items` is
					// replaced rather than appended to.
					items.clear()
					items.addAll(newItems)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
			viewModel.loading.set(false)

			lifecycleScope.launch(Dispatchers.Main) {
				binding.refreshLayout.finishRefresh()
				binding.refreshLayout.finishLoadMore()
				adapter?.notifyDataSetChanged()
				if (items.isNotEmpty()) {
					binding.llEmpty.visibility = View.GONE
				} else {
					binding.llEmpty.visibility = View.VISIBLE
				}
			}
		}
	}
}
