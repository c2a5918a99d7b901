/*
 * Tests PreviewLiveAct on LIVE rows. Clicking set for the second row must download its video,
 * store its URL and id in PrefsStore, and open the live wallpaper chooser for
 * LiveWallpaperService, after which the activity finishes.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.app.WallpaperManager
import android.content.ComponentName
import android.view.View
import app.network2.DownloadHelper
import app.storage.PrefsStore
import com.example.lib_room.entity.WallpaperType
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.live.LiveWallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreviewLiveActTest : PreviewTestBase() {

    @Test
    fun setAfterDownloadStoresVideoAndOpensChooser() {
        val items = seeded(WallpaperType.LIVE)
        val item = items[1]
        val act = open(PreviewLiveAct::class.java, items, 1)

        act.findViewById<View>(R.id.tv_set)!!.performClick()
        waitFor("the chooser") { act.isFinishing }

        // Both values must belong to the row at position 1, not the first row of the list.
        assertEquals(item.preview, PrefsStore.readString("video_url"))
        assertEquals(item.wallpaperIdString, PrefsStore.readString("video_url_tag"))
        // The local path is built from the same URL and id, so a non-empty file there shows the
        // download finished before the chooser opened.
        assertTrue(File(DownloadHelper.localPath(item.preview, item.wallpaperIdString)).length() > 0)
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(ComponentName(app, LiveWallpaperService::class.java),
            chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
    }
}
