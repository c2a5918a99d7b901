/*
 * Shows the user's favorite wallpapers in a three-column grid fed by a live database query, and
 * opens a preview screen for the tapped one. The observer set up in onConfigChecked empties and
 * refills the wallpapers list that onSetupViews handed to ImageAdapter. It then posts a refresh to
 * the main thread, which also switches between the grid and the empty hint. Tapping the empty hint
 * sends a MainActivity host back to its default tab.
 */
package app.fragment

import adapter.ImageAdapter
import analytics.Analytics
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.example.lib_room.entity.WallpaperImage
import com.example.lib_room.entity.WallpaperType
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperImageListBean
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.MainActivity
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4DAct
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.PreviewLiveAct
import databinding.FragmentFavoritesBinding
import decoration.GridSpacingDecoration
import ext.onClick
import wallpaper.viewmodel.DatabaseViewModel

class FavoritesFragment : BaseFragment() {

    private lateinit var binding: FragmentFavoritesBinding

    private var favoriteAdapter: ImageAdapter? = null
    /**
     * The same list object is given to the adapter, so it is only cleared and refilled in place
     * and never reassigned.
     */
    private val wallpapers = ArrayList<WallpaperImage>()

    private val viewModelLazy = viewModels<DatabaseViewModel>()

    override fun onConfigChecked() {
        // Tied to this fragment's lifecycle, and each emission carries the full favorites set, so
        // the old contents are dropped rather than merged.
        viewModelLazy.value.repository.dao.getFavorites().observe(this) {
            this.wallpapers.clear()
            this.wallpapers.addAll(it)
            // The grid and empty-hint update runs as a later main-thread message, after the list
            // has already been refilled.
            Handler(Looper.getMainLooper()).post {
                // The whole list may have changed, so the adapter is told to rebind everything
                // instead of specific positions.
                favoriteAdapter?.notifyDataSetChanged()
                // Show the empty hint instead of the grid when there are no favorites
                if (wallpapers.isEmpty()) {
                    binding.llEmpty.visibility = View.VISIBLE
                    binding.rv.visibility = View.GONE
                } else {
                    binding.llEmpty.visibility = View.GONE
                    binding.rv.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun createContentView(): View {
        binding = FragmentFavoritesBinding.inflate(this.layoutInflater)
        return binding.root
    }

    override fun onSetupViews() {
        val act = requireActivity()
        favoriteAdapter = ImageAdapter(act, wallpapers).apply {
            this.itemClickListener = object : ImageAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    val params = HashMap<String, String>()
                    params["param_value"] = "favorite"
                    Analytics.logEvent("into_preview", params)
                    if (this@FavoritesFragment.activity != null) {
                        // A click from before the list shrank may name a position it no longer has.
                        val wallpaperImage =  wallpapers.getOrNull(position) ?: return
                        // Used as an expression with no else branch, so every WallpaperType must
                        // appear here. FOUR_K and ANIME both open Preview4kAct.
                        val intent = when (wallpaperImage.type) {
                            WallpaperType.THREE_D -> Intent(requireActivity(), Preview4DAct::class.java)
                            WallpaperType.FOUR_K -> Intent(requireActivity(),  Preview4kAct::class.java)
                            WallpaperType.ANIME -> Intent(requireActivity(),  Preview4kAct::class.java)
                            WallpaperType.LIVE -> Intent(requireActivity(),  PreviewLiveAct::class.java)
                        }
                        // The preview gets a one-item list with position 0. For example, tapping
                        // the third favorite passes only that wallpaper, not the other favorites.
                        intent.putExtra("key_list", WallpaperImageListBean().apply {
                            list = arrayListOf<WallpaperImage>().apply {
                                add(wallpaperImage)
                            }
                            this.position = 0
                        })
                        startActivity(intent)
                    }
                }
            }
        }
        // Three columns per row.
        binding.rv.layoutManager = GridLayoutManager(this.requireActivity(), 3)
        binding.rv.addItemDecoration(
            GridSpacingDecoration(
                4,
                10
            )
        )
        binding.rv.adapter = favoriteAdapter
        binding.llEmpty.onClick {
            val current = activity
            // Ignores taps once the host is gone or finishing.
            if (current != null && !current.isFinishing) {
                // Only a MainActivity host reacts, and both calls use the same DEFAULT_TAB. Other
                // hosts do nothing.
                if (current is MainActivity) current.showTab(MainActivity.DEFAULT_TAB)
                if (current is MainActivity) current.updateTabs(MainActivity.DEFAULT_TAB)
            }
        }
    }
}
