/*
 * NotificationPoster builds and shows the reminder from custom views the caller supplies. Init
 * must run first: it stores the application and the icon holder and, on API 26+, creates the
 * high-importance channel that post names. Until then post returns at once.
 */
package notification

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Shows the app's reminder notification with custom views. init (from MyApp.onCreate) makes the
 * channel; post replaces the previous reminder, so at most one is shown.
 */
object NotificationPoster {
    private const val CHANNEL_ID = "wallpaper_notify"
    private const val NOTIFICATION_ID = 1001

    private var app: Application? = null
    private var icons: NotificationIcons? = null

    fun init(app: Application, icons: NotificationIcons) {
        this.app = app
        this.icons = icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates it, so init may run again.
            val channel = NotificationChannel(CHANNEL_ID, "Wallpapers", NotificationManager.IMPORTANCE_HIGH)
            val manager = app.getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(channel)
        }
    }

    fun post(big: RemoteViews, small: RemoteViews, contentIntent: PendingIntent, title: String, msg: String, icon: Int) {
        val context = app ?: return
        // Icon 0 falls back to the first stored id. If there are no icons, nothing is posted.
        val smallIcon = if (icon != 0) icon else icons?.iconIds?.firstOrNull() ?: return
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(msg)
            .setCustomContentView(small)
            .setCustomBigContentView(big)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        // Without POST_NOTIFICATIONS (API 33+) the system drops it; nothing to do then.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // The id is always the same, so a new post replaces the one shown. Tapping it cancels
            // it and fires contentIntent.
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
        }
    }
}
