/*
 * Builds a six-page tab pager of wallpaper categories. onPrepare fills tabFragments, and
 * onSetupViews passes the titles and pages together to the tab layout. The two arrays must
 * therefore keep the same length and order. The last two pages are the same WallpaperFrag class
 * and differ only in the type stored under "arg_tag".
 */
package app.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.example.lib_room.entity.WallpaperType
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import databinding.FragmentTabsBinding
import resource.string

class WallpaperTabsFragment : BaseFragment() {

    private lateinit var binding: FragmentTabsBinding

    /**
     * Each title sits at the same index as the page it labels in tabFragments.
     */
    private val tabTitles = arrayOf(
        R.string.trend_title.string,
        R.string.popular_title.string,
        R.string.cartoon_title.string,
        R.string.trending.string,
        R.string.fourD_title.string,
        R.string.live.string
    )

    private val tabFragments = ArrayList<Fragment>()

    override fun onPrepare() {
        // A recreated view starts from an empty page list, so titles and pages stay paired.
        tabFragments.clear()
        tabFragments.add(Wallpaper4kFrag())
        tabFragments.add(PopularFrag())
        tabFragments.add(CartoonFrag())
        tabFragments.add(TrendingFragment())
        // The page's category is passed as the integer value of WallpaperType.THREE_D, and the
        // next page uses LIVE.
        tabFragments.add(WallpaperFrag().apply {
            arguments = Bundle().apply {
                putInt("arg_tag", WallpaperType.THREE_D.value)
            }
        })
        tabFragments.add(WallpaperFrag().apply {
            arguments = Bundle().apply {
                putInt("arg_tag", WallpaperType.LIVE.value)
            }
        })
    }

    override fun onConfigChecked() {}

    override fun createContentView(): View {
        binding = FragmentTabsBinding.inflate(this.layoutInflater)
        return binding.root
    }

    override fun onSetupViews() {
        val act = requireActivity()
        // With six pages, a limit of 6 keeps every page alive once it is created, so switching
        // tabs does not rebuild them.
        binding.viewPager.offscreenPageLimit = 6
        binding.tabLayout.setViewPager(
            binding.viewPager,
            tabTitles,
            act,
            tabFragments
        )

        // Every callback here is empty, so page changes trigger no extra work.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {

            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

}
