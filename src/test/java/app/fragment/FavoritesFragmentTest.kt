/*
 * Exercises MainActivity's favourites tab against the app's seeded database. One test marks a
 * seeded Live wallpaper as favourite and expects the grid to show just that row, whose tap opens
 * PreviewLiveAct with a one-item list. The other expects the empty view on a fresh tab, and
 * tapping it to hide favourites and show WallpaperTabsFragment. closeDatabase runs after each test
 * so the next one opens its own database.
 */
package app.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.lib_room.entity.WallpaperType
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.awaitSeeded
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.closeDatabase
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.dao
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.start
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.waitFor
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.MainActivity
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.PreviewLiveAct
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesFragmentTest {
    @After fun tearDown() = closeDatabase()

    /**
     * After the bottom-bar click the fragment is not yet attached with a view, so the helper waits
     * for it before returning the first FavoritesFragment.
     */
    private fun favoritesTab(main: MainActivity): FavoritesFragment {
        main.findViewById<View>(R.id.ll_favorite)!!.performClick()
        waitFor("the favourites tab") { main.supportFragmentManager.fragments.any { it is FavoritesFragment && it.view != null } }
        return main.supportFragmentManager.fragments.filterIsInstance<FavoritesFragment>()[0]
    }

    @Test fun aFavouriteShowsAndOpensItsPreview() {
        awaitSeeded()
        val live = runBlocking { dao.findByType(WallpaperType.LIVE) }[1]
        // The favourite flag is written before MainActivity starts, so the tab's first load
        // already sees it.
        runBlocking { dao.update(live.apply { favorite = 1 }) }
        val main = start(MainActivity::class.java).get()
        val rv = favoritesTab(main).requireView().findViewById<RecyclerView>(R.id.rv)!!
        waitFor("the favourite in the grid") { rv.adapter?.itemCount == 1 && rv.findViewHolderForAdapterPosition(0) != null }
        // tap, declared at package level in app.fragment, clicks the item and returns the started
        // activity's class name with its key_list extra.
        val (preview, bean) = tap(main, rv, 0)
        assertEquals(PreviewLiveAct::class.java.name, preview)
        assertEquals(listOf(live.id), bean.list.map { it.id })
    }

    @Test fun theEmptyViewLeadsToTheWallpaperTab() {
        val main = start(MainActivity::class.java).get()
        val favorites = favoritesTab(main)
        val empty = favorites.requireView().findViewById<View>(R.id.ll_empty)!!
        waitFor("the empty view") { empty.visibility == View.VISIBLE }
        empty.performClick()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<WallpaperTabsFragment>()[0]
        // Tabs are switched by hiding and showing fragments, so isHidden tells which tab is in
        // front.
        waitFor("the wallpaper tab") { favorites.isHidden && !tabs.isHidden }
    }
}
