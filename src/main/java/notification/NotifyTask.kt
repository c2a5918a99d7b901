/*
 * NotifyTask writes the current time to last_show_notify before it calls
 * DownloadHelper.showNotification, so the time is recorded even if showing fails.
 */
package notification

import android.content.Context
import app.network2.DownloadHelper
import app.storage.PrefsStore

/**
 * Posts the reminder notification and records its time in last_show_notify, which the wallpaper
 * services read to show at most one every two hours.
 */
class NotifyTask(private val context: Context) : Runnable {
    override fun run() {
        PrefsStore.writeLong(System.currentTimeMillis(), "last_show_notify")
        DownloadHelper.showNotification(context)
    }
}
