/*
 * Holds back start until preparation completes, because MediaPlayer cannot start before it is
 * prepared.
 */
package app.preview

import android.media.MediaPlayer

/** Starts the live preview once its player is prepared. */
class LiveWallpaperPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
    }
}
