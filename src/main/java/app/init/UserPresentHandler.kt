/*
 * Starts the ExternalAct activity from the application context whenever it is called, unless the
 * stored show_external_enable flag is false. A missing flag counts as enabled.
 */
package app.init

import android.content.Intent
import app.storage.PrefsStore
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.ExternalAct

/**
 * On unlock (UserPresentEvent from a running wallpaper service) opens the ExternalAct pop-up,
 * unless the user chose "don't show again" there (show_external_enable = false).
 */
object UserPresentHandler {
    @JvmStatic
    fun handle(app: MyApp) {
        if (!PrefsStore.readBoolean("show_external_enable", true)) return
        val intent = Intent(app, ExternalAct::class.java)
        // NEW_TASK is required because an Application context has no task of its own in which to
        // start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        app.startActivity(intent)
    }
}
