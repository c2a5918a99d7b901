package app.preview

import android.media.MediaPlayer
import android.net.Uri
import android.view.SurfaceHolder
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.PreviewLiveAct

/**
 * SurfaceHolder.Callback for PreviewLiveAct.
 *
 *  - surfaceCreated: configures the activity's MediaPlayer with the video source,
 *    looping and muted volume, then prepares it asynchronously
 *  - surfaceChanged: no-op
 *  - surfaceDestroyed: no-op
 *
 * @param activity The PreviewLiveAct instance that owns the MediaPlayer.
 */
class LiveWallpaperSurfaceCallback(
    private val activity: PreviewLiveAct,
) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            // Resetting first lets the same player be set up again each time the surface is
            // created.
            activity.mediaPlayer?.reset()
            // A null videoUri or a bad source throws into the catch below, and playback never
            // starts.
            activity.mediaPlayer?.setDataSource(activity, activity.videoUri!!)
            activity.mediaPlayer?.setDisplay(holder)
            activity.mediaPlayer?.setLooping(true)
            // Volume is zero on both channels, so the preview plays silently.
            activity.mediaPlayer?.setVolume(0f, 0f)
            activity.mediaPlayer?.setOnPreparedListener(LiveWallpaperPreparedListener())
            // This returns at once; the prepared listener takes over when preparation completes.
            activity.mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            // Playback setup failures are ignored
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // No-op
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // No-op
    }
}
