/*
 * Tests Preview4DAct on THREE_D rows through PreviewTestBase. Each test takes seeded rows, opens
 * the preview with them, clicks a control in its binding, and waits for the outcome in the
 * database, the preferences, the content resolver or the started intent. The rewarded-save tests
 * set prefs and AdStandIn.failLoads to follow the rewarded path with an ad that loads and with one
 * that fails.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.app.WallpaperManager
import android.content.ComponentName
import android.preference.PreferenceManager
import android.provider.MediaStore
import androidx.lifecycle.Observer
import app.storage.PrefsStore
import com.example.lib_room.entity.WallpaperImage
import com.example.lib_room.entity.WallpaperType
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.image.ImageWallpaperService
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AdStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class Preview4DActTest : PreviewTestBase() {

    @After
    fun adsBack() {
        // failLoads is static and shared by every test in the process, so it is reset after each
        // test whether the test passed or not.
        AdStandIn.failLoads = false
    }

    @Test
    fun favouriteInPreviewShowsInFavouritesList() {
        val items = seeded(WallpaperType.THREE_D)
        val act = open(Preview4DAct::class.java, items, 1)
        var favourites: List<WallpaperImage> = emptyList()
        // observeForever needs no lifecycle owner; favourites is updated on the main looper as
        // waitFor idles it.
        dao.getFavorites().observeForever(Observer { favourites = it })

        act.binding.ivFavorite.performClick()

        // Compares ids in order, so the list must hold the second seeded row and nothing else.
        waitFor("the favourite in the DB list") { favourites.map { it.id } == listOf(items[1].id) }
    }

    @Test
    fun setDownloadsLayersWritesServiceConfigAndOpensChooser() {
        val item = seeded(WallpaperType.THREE_D)[0]
        val act = open(Preview4DAct::class.java, listOf(item), 0)

        act.binding.tvSet.performClick()
        // The activity finishes once it has started the chooser, so isFinishing marks the end of
        // the download and the config write.
        waitFor("the chooser") { act.isFinishing }

        // The config is a JSON string in the default shared preferences, stored under the
        // service's name; ImageWallpaperServiceTest writes its config to the same key.
        val config = JSONObject(PreferenceManager.getDefaultSharedPreferences(app).getString(ImageWallpaperService.serviceName, "")!!)
        val images = config.getJSONArray("images")
        assertEquals(3, images.length())
        // Every layer path must point to a non-empty file, which shows the downloads reached the
        // disk.
        for (i in 0 until 3) assertTrue(File(images.getString(i)).length() > 0)
        // The first layer's factor is compared within 1e-6 because it is read back as a double.
        assertEquals(-0.7, config.getJSONArray("factors").getDouble(0), 1e-6)
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(ComponentName(app, ImageWallpaperService::class.java),
            chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
    }

    @Test
    fun rewardedSaveWaitsForRewardThenSaves() {
        // Rewarded saves are on and, on the next line, the confirmation dialog is off, so download
        // goes straight to the rewarded ad.
        PrefsStore.writeBoolean("save_rewarded_enable", true)
        PrefsStore.writeBoolean("rewarded_dialog_enable", false)
        // Only a row with free 0 takes the rewarded path; the reward shows up below as that row's
        // free turning to 1.
        val item = seeded(WallpaperType.THREE_D).first { it.free == 0 }
        val act = open(Preview4DAct::class.java, listOf(item), 0)
        val resolver = shadowOf(app.contentResolver)

        act.binding.ivDownload.performClick()
        waitFor("the rewarded ad") { runBlocking { dao.findById(item.id)!!.free } == 1 }
        // The reward is stored before any saving: the resolver has no insert while the ad is still
        // up.
        assertTrue(resolver.insertStatements.isEmpty())
        ShadowDialog.getLatestDialog().dismiss()

        waitFor("the saved picture") { resolver.insertStatements.isNotEmpty() }
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.insertStatements[0].uri)
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.saved_to_gallery) }
    }

    @Test
    fun rewardedSaveGoesOnAfterFailedAd() {
        PrefsStore.writeBoolean("save_rewarded_enable", true)
        PrefsStore.writeBoolean("rewarded_dialog_enable", false)
        AdStandIn.failLoads = true
        val item = seeded(WallpaperType.THREE_D).first { it.free == 0 }
        val act = open(Preview4DAct::class.java, listOf(item), 0)

        act.binding.ivDownload.performClick()

        waitFor("the saved picture") { shadowOf(app.contentResolver).insertStatements.isNotEmpty() }
        // The failed ad granted nothing: free stays 0 and the rewarded view model was never
        // initialised, yet the picture was still saved.
        assertEquals(0, runBlocking { dao.findById(item.id)!!.free })
        assertFalse(act.rewardViewModel.initialized)
    }
}
