/*
 * Drives the live wallpaper engine through its lifecycle under Robolectric. It checks that the
 * engine plays the video recorded in PrefsStore, pauses it when hidden, and switches to a newly
 * stored video after a local broadcast. storeVideo writes a file at DownloadHelper.localPath and
 * both prefs keys, so the engine finds the file as a finished download leaves it. The engine's
 * callbacks are called by hand in the order the wallpaper framework uses: create, surface created,
 * then visibility changes.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.live

import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.network2.DownloadHelper
import app.storage.PrefsStore
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LiveWallpaperServiceTest {

    /** Stores a "downloaded" video the way PreviewLiveAct does. */
    private fun storeVideo(url: String) {
        File(DownloadHelper.localPath(url, "7")).apply { parentFile?.mkdirs() }.writeText("video")
        PrefsStore.writeString("video_url", url)
        PrefsStore.writeString("video_url_tag", "7")
    }

    /**
     * Pulls the path string out of the shadow's DataSource by reflection; the assertions only
     * check how it ends.
     */
    private fun source(player: ShadowMediaPlayer) = ReflectionHelpers.getField<String>(player.dataSource, "dataSource")

    @Test
    fun playsTheStoredVideoWhileVisibleAndAReloadPlaysTheNewOne() {
        // Every data source reports a 1000 ms duration and no preparation delay, so preparing
        // finishes at once and the player can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        storeVideo("http://cdn/first.mp4")
        val service = Robolectric.buildService(LiveWallpaperService::class.java).create()
        val engine = service.get().onCreateEngine() as LiveWallpaperService.VideoEngine
        try {
            engine.onCreate(engine.surfaceHolder)
            engine.onSurfaceCreated(engine.surfaceHolder)
            engine.onVisibilityChanged(true)
            val player = shadowOf(engine.player)
            assertEquals(State.STARTED, player.state)
            // The local file name is the tag followed by the last URL segment, so "7" and
            // "first.mp4" give "7first.mp4".
            assertTrue(source(player).endsWith("7first.mp4"))
            assertTrue(engine.player!!.isLooping)
            engine.onVisibilityChanged(false)
            assertEquals(State.PAUSED, player.state)

            storeVideo("http://cdn/second.mp4")
            // The broadcast is delivered on the main looper, which must be idled before the engine
            // sees the reload.
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(Intent("LiveWallpaperService"))
            shadowOf(Looper.getMainLooper()).idle()
            engine.onVisibilityChanged(true)
            // The shadow captured before the reload is checked again, so the reload reuses the
            // same player with the new source.
            assertEquals(State.STARTED, player.state)
            assertTrue(source(player).endsWith("7second.mp4"))
            // A new surface gets a new player, and the old one is released.
            engine.onSurfaceCreated(engine.surfaceHolder)
            // END is the state a MediaPlayer reaches once it is released.
            assertEquals(State.END, player.state)
        } finally {
            engine.onDestroy()
            service.destroy()
        }
        // After onDestroy the engine no longer holds a player, and destroying the service removes
        // it from the EventBus.
        assertNull(engine.player)
        assertFalse(EventBus.getDefault().isRegistered(service.get()))
    }
}
