/*
 * Checks that PagedWallpaperViewModel pages category 29 by rating, in the order given by the
 * backend's data file. The first page must hold the 18 highest-rated images, and loadNextPage must
 * return that page followed by all the rest. The startup login is awaited before the backend
 * starts.
 */
package wallpaper.viewmodel

import app.network.awaitStartupLogin
import com.example.lib_room.entity.WallpaperImage
import com.example.lib_room.entity.WallpaperType
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.BackendStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PagedWallpaperViewModelTest {
    @Before fun setUp() {
        awaitStartupLogin()
        BackendStandIn.start()
    }

    @After fun tearDown() = BackendStandIn.stop()

    /**
     * Takes the id from a preview URL ending in /files/w<id>.png, so ".../files/w42.png" gives 42;
     * any other form fails through the !!.
     */
    private fun ids(list: List<WallpaperImage>) =
        list.map { Regex("/files/w(\\d+)\\.png$").find(it.preview)!!.groupValues[1].toInt() }

    @Test fun pagesFollowTheStandInsRatingOrder() {
        // Category 29 (Popular) images (file type 1) by rating, highest first, from the stand-in's data file.
        val expected = JsonParser.parseReader(File("stubs/backend/data.json").reader()).asJsonObject["items"]
            .asJsonArray.map { it.asJsonObject }.filter { it["category_id"].asInt == 29 && it["file_type"].asInt == 1 }
            .sortedWith(compareBy({ -it["rating"].asInt }, { -it["id"].asInt })).map { it["id"].asInt }
        val vm = PagedWallpaperViewModel()
        val first = runBlocking { vm.loadFirstPage(29, "rating") }.toList()
        // Sets ignore order inside a page; only which 18 images come first is checked.
        assertEquals(expected.take(18).toSet(), ids(first).toSet())
        assertTrue(first.all { it.thumbnail.endsWith("_thumb.png") && it.type == WallpaperType.ANIME })
        val all = runBlocking { vm.loadNextPage(29, "rating") }
        // The next page returns the whole list so far, with the first page unchanged at its head.
        assertEquals(first, all.take(18))
        assertEquals(expected.drop(18).toSet(), ids(all.drop(18)).toSet())
        assertEquals(expected.size, all.size)
    }
}
