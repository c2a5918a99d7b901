/*
 * Holds the grid and tap helpers used by the app.fragment tests, the mainScreen start-up wait, and
 * one test that walks MainActivity's wallpaper tabs. The test loads the 4D tab's first page, loads
 * more, and taps an item into Preview4DAct. It then checks that the 4K and Live tabs show stored
 * rows capped at 21, and waits for the three backend-fed tabs to show 18 items each.
 * BackendStandIn runs for the whole class, started before the application's onCreate, and
 * closeDatabase runs after each test.
 */
package app.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.storage.PrefsStore
import com.example.lib_room.entity.WallpaperType
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.awaitSeeded
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.closeDatabase
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.dao
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.start
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.waitFor
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperImageListBean
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.MainActivity
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4DAct
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.BackendStandIn

/** The grid of a page fragment. */
fun grid(page: Fragment): RecyclerView = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!

/** Taps the grid's item [position] and returns the preview it opens, with the list it was given. */
fun tap(activity: Activity, grid: RecyclerView, position: Int): Pair<String, WallpaperImageListBean> {
    // The !! throws when the view holder is not laid out yet, so callers first wait until
    // findViewHolderForAdapterPosition returns it.
    grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    // nextStartedActivity removes the intent it returns, so each tap reads only what its own click
    // started.
    val next = shadowOf(activity).nextStartedActivity
    @Suppress("DEPRECATION")
    return next.component!!.className to next.getSerializableExtra("key_list") as WallpaperImageListBean
}

/** Waits until the app's own start-up work (seeding, login) is done, then opens the main screen. */
fun mainScreen(): MainActivity {
    awaitSeeded()
    // Waits for two things together, no login running and a stored token, so a moment before the
    // start-up login begins does not count as done.
    waitFor("the start-up login") { !MyApp.app.loggingIn.get() && PrefsStore.readString("user_access_token").isNotEmpty() }
    return start(MainActivity::class.java).get()
}

@RunWith(RobolectricTestRunner::class)
class WallpaperFragTest {
    companion object {
        // Up before the application is created, as the network is for the app on a device.
        @BeforeClass @JvmStatic fun backendUp() = BackendStandIn.start()
        @AfterClass @JvmStatic fun backendDown() = BackendStandIn.stop()
    }

    @After fun tearDown() = closeDatabase()

    @Test fun tabsListTheirWallpapersLoadMoreAndOpenThePreview() {
        val main = mainScreen()
        val pages = main.supportFragmentManager.fragments
        // 4D and Live are both WallpaperFrag pages, told apart by the arg_tag argument, which
        // holds the WallpaperType value.
        val fourD = pages.filterIsInstance<WallpaperFrag>().first { it.requireArguments().getInt("arg_tag") == WallpaperType.THREE_D.value }
        // A page of seeded 4D rows (drawn at random), then load more adds rows from the rest.
        val seeded = runBlocking { dao.findByType(WallpaperType.THREE_D) }.map { it.id }
        waitFor("the 4D page") { (grid(fourD).adapter?.itemCount ?: 0) > 0 }
        val firstPage = fourD.viewModel.loadedImages.map { it.id }
        // The first page holds at most 21 ids, all taken from the seeded 4D rows.
        assertTrue(firstPage.size <= 21 && seeded.containsAll(firstPage))
        fourD.binding.refreshLayout.autoLoadMore()
        // The wait ends once load more has grown the grid past the first page.
        waitFor("the next 4D page") { grid(fourD).adapter?.itemCount!! > firstPage.size }
        val shown = fourD.viewModel.loadedImages.map { it.id }
        // Load more appends: the first page's ids stay at the front in the same order.
        assertEquals(firstPage, shown.take(firstPage.size))
        // Every shown id must be a seeded 4D row, and the set-size check rules out a row shown
        // twice across pages.
        assertTrue(seeded.containsAll(shown) && shown.toSet().size == shown.size)
        val (preview, bean) = tap(main, grid(fourD), 2)
        assertEquals(Preview4DAct::class.java.name, preview)
        // The preview receives the whole loaded list, and position 2 marks the tapped item in it.
        assertEquals(shown, bean.list.map { it.id })
        assertEquals(2, bean.position)
        // The other database pages keep the stored order, up to 21 rows: 21 of the 24 4K rows, all 6 Live ones.
        val fourK = pages.filterIsInstance<Wallpaper4kFrag>()[0]
        val live = pages.filterIsInstance<WallpaperFrag>().first { it.requireArguments().getInt("arg_tag") == WallpaperType.LIVE.value }
        waitFor("the 4K and Live pages") { grid(fourK).adapter?.itemCount == 21 && grid(live).adapter?.itemCount == 6 }
        // The backend pages.
        val popular = pages.filterIsInstance<PopularFrag>()[0]
        for (page in listOf(popular, pages.filterIsInstance<CartoonFrag>()[0], pages.filterIsInstance<TrendingFragment>()[0])) {
            // The three backend-fed tabs are checked one after another; each must reach exactly 18
            // items.
            waitFor("${page.javaClass.simpleName}'s first page of 18") { grid(page).adapter?.itemCount == 18 }
        }
        // An item from the popular tab opens Preview4kAct rather than Preview4DAct.
        assertEquals(Preview4kAct::class.java.name, tap(main, grid(popular), 0).first)
    }
}
