/*
 * Plays a locally stored video, muted and looping, as the live wallpaper and reacts to app-wide
 * unlock and alarm events. onCreate subscribes the service to EventBus, joins the shared
 * ReceiverRegistry and reschedules the alarm. onDestroy unsubscribes and unregisters the shared
 * receivers only when release reports this was the last user. Each VideoEngine builds a
 * MediaPlayer when its surface appears, starts or pauses it with visibility, and reloads the video
 * when a local broadcast with action "LiveWallpaperService" arrives. The video file is located
 * from the "video_url" and "video_url_tag" preferences through DownloadHelper.localPath.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.init.AppBootstrap
import app.init.UserPresentHandler
import app.network2.DownloadHelper
import app.storage.PrefsStore
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import events.AlarmEvent
import events.UserPresentEvent
import java.io.File
import notification.NotifyTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import receivers.ReceiverRegistry
import threading.MainThreadUtil

class LiveWallpaperService : WallpaperService() {

    /**
     * Service onCreate runs before onCreateEngine, so this is set before any engine registers its
     * receiver on it.
     */
    lateinit var mBroadcastManager: LocalBroadcastManager

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserPresentEvent(event: UserPresentEvent) {
        UserPresentHandler.handle(MyApp.app)
    }

    /**
     * Shows a notification at most when more than two hours have passed since "last_show_notify".
     * For example, a gap of 7,140,000 ms is not above 7,200,000 and shows nothing, while 7,260,000
     * ms does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlarmEvent(event: AlarmEvent) {
        val app = MyApp.app
        var shouldShowNotify = false
        val isFirstCheckShowNotify =
            PrefsStore.readBoolean("is_first_check_show_notify", true)
        if (isFirstCheckShowNotify) {
            // The first check only records the time; nothing is shown yet.
            PrefsStore.writeBoolean("is_first_check_show_notify", false)
            PrefsStore.writeLong(System.currentTimeMillis(), "last_show_notify")
        } else {
            val lastNotifyTime = PrefsStore.readLong("last_show_notify")
            val currentTime = System.currentTimeMillis()
            shouldShowNotify = currentTime - lastNotifyTime > 2 * 3600 * 1000
        }
        if (shouldShowNotify) {
            // The task is posted to the main thread, not run inline.
            MainThreadUtil.post(NotifyTask(app))
        }
        // The alarm is rescheduled on every event, shown or not, so the chain of alarms continues.
        AppBootstrap.rescheduleAlarm(MyApp.app)
    }


    override fun onCreate() {
        super.onCreate()
        Log.d("wallpaper-wallpaper", "LiveWallpaperService: onCreate")
        mBroadcastManager = LocalBroadcastManager.getInstance(this)

        // EventBus throws when the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // This adds one to the registry's user count; the first user creates the receivers.
        ReceiverRegistry.getInstance().registerReceivers()
        AppBootstrap.rescheduleAlarm(MyApp.app)
    }

    override fun onCreateEngine(): Engine {
        return VideoEngine()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("wallpaper-wallpaper", "LiveWallpaperService: onDestroy")
        EventBus.getDefault().unregister(this)
        val registry = ReceiverRegistry.getInstance()
        // The receivers stay while the other wallpaper service still uses them.
        if (!registry.release()) return
        // Exceptions from unregisterReceiver, such as for a receiver that is not registered, are
        // ignored so teardown continues.
        registry.screenReceiver?.let {
            try {
                MyApp.app.unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
        registry.alarmReceiver?.let {
            try {
                MyApp.app.unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
    }

    inner class VideoEngine : Engine() {
        /**
         * Stays null until a surface is created with an existing video file; each engine owns its
         * own player.
         */
        var player: MediaPlayer? = null
        val videoChangeReceiver: VideoUpdateReceiver = VideoUpdateReceiver()

        inner class VideoUpdateReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Log.d("wallpaper-wallpaper", "VideoWallpaperEngine: onReceive")
                Log.d("wallpaper-wallpaper", "updateVideo...")
                val uri = getVideoUri()
                if (uri == null) {
                    Log.d("wallpaper-wallpaper", "updateVideo video uri is null")
                    return
                }
                // reset returns the player to the idle state, which setDataSource requires before
                // it can accept a new source; reset also drops the surface, so it is set again.
                if (player == null) player = MediaPlayer()
                player?.reset()
                player?.setDataSource(this@LiveWallpaperService, uri)
                if (surfaceHolder.surface.isValid) player?.setSurface(surfaceHolder.surface)
                player?.isLooping = true
                player?.setVolume(0f, 0f)
                player?.prepare()
                if (isVisible) player?.start()
            }
        }

        /**
         * Returns a file URI only when the stored URL and tag map to an existing regular file;
         * otherwise null, and callers then keep the current player.
         */
        fun getVideoUri(): Uri? {
            val videoUrl = PrefsStore.readString("video_url")
            val videoUrlTag = PrefsStore.readString("video_url_tag")
            val videoPath = DownloadHelper.localPath(videoUrl, videoUrlTag)
            val videoFile = File(videoPath)
            val videoUri = if (videoFile.isFile && videoFile.exists()) {
                Uri.fromFile(videoFile)
            } else null
            Log.d("wallpaper-wallpaper", "video uri: $videoUri")
            return videoUri
        }

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            Log.d("wallpaper-wallpaper", "VideoWallpaperEngine: onCreate")
            // Senders must broadcast through LocalBroadcastManager with exactly this action to
            // reach the receiver.
            val intentFilter = IntentFilter("LiveWallpaperService")
            mBroadcastManager.registerReceiver(videoChangeReceiver, intentFilter)
        }

        override fun onDestroy() {
            super.onDestroy()
            Log.d("wallpaper-wallpaper", "VideoWallpaperEngine: onDestroy")
            // stop is called only on a playing player; release follows in every case.
            player?.takeIf { it.isPlaying }?.stop()
            player?.release()
            player = null
            // Unregistering here keeps a destroyed engine from reloading video on later
            // broadcasts.
            mBroadcastManager.unregisterReceiver(videoChangeReceiver)
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder?,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            Log.d("wallpaper-wallpaper", "VideoWallpaperEngine: onSurfaceChanged")
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            Log.d("wallpaper-wallpaper", "VideoWallpaperEngine: onSurfaceCreated")
            val uri = getVideoUri()
            if (uri == null) {
                Log.d("wallpaper-wallpaper", "onSurfaceCreated video uri is null")
                return
            }
            // MediaPlayer.create returns a prepared player, or null on failure, in which case the
            // safe calls below do nothing. A player from an earlier surface is released first.
            player?.release()
            player = MediaPlayer.create(MyApp.app, uri)
            // holder is asserted non-null here, so a null holder throws.
            player?.setSurface(holder!!.surface)
            player?.isLooping = true
            player?.setVolume(0f, 0f)
            // Playback starts here only when already visible; otherwise onVisibilityChanged does.
            if (isVisible) player?.start()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            Log.d("wallpaper-wallpaper", "VideoWallpaperEngine: onSurfaceDestroyed")
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            Log.d("wallpaper-wallpaper", "VideoWallpaperEngine: onVisibilityChanged visible: $visible")
            if (visible) {
                // On a paused player start resumes it; with no player nothing happens.
                player?.start()
            } else {
                player?.pause()
            }
        }
    }

}
