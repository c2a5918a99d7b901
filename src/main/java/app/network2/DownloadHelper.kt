/*
 * Derives local download file names and paths from URLs and checks whether such a file exists,
 * wraps a Retrofit response stream into Resource values through ResourceMapper and ErrorMapper,
 * and posts a notification with a randomly chosen title, message and image that opens SplashAct
 * when tapped.
 */
package app.network2

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import com.google.gson.Gson
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.SplashAct
import download.DownloadDirectory
import io.reactivex.Observable
import notification.NotificationIcons
import notification.NotificationPoster
import app.consent.PromptLists
import java.io.File
import java.util.Random
import retrofit2.Response

object DownloadHelper {
    var instance: DownloadHelper? = null

    /**
     * Keeps the text after the last slash, with the prefix in front when it is not null or empty:
     * "a/b/c.mp4" with prefix "t_" gives "t_c.mp4", and a URL with no slash is kept whole because
     * lastIndexOf returns -1 and -1 + 1 is 0.
     */
    fun fileNameFromUrl(url: String, prefix: String?): String {
        return if (prefix.isNullOrEmpty()) {
            url.substring(url.lastIndexOf("/") + 1)
        } else {
            prefix + url.substring(url.lastIndexOf("/") + 1)
        }
    }

    fun localPath(url: String, prefix: String?): String {
        return DownloadDirectory.getDownloadDirectory() + File.separator + fileNameFromUrl(
            url,
            prefix
        )
    }

    fun isDownloaded(url: String, prefix: String?): Boolean {
        val path = localPath(url, prefix)
        return File(path).exists()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> mapToResource(
        observable: Observable<Response<T>>,
        gson: Gson
    ): Observable<Resource<T>> {
        // EmptyInterceptor always returns null, so ResourceMapper's own failure handling applies;
        // any exception in the stream, including a failed body cast, is turned into a failed
        // Resource by onErrorReturn, so subscribers receive an item instead of an error. The cast
        // is unchecked because ResourceMapper produces Resource<Any>.
        return observable
            .map(ResourceMapper(gson, EmptyInterceptor))
            .onErrorReturn(ErrorMapper) as Observable<Resource<T>>
    }
    fun showNotification( context: Context) {
        val intent: Intent = Intent(context, SplashAct::class.java)
        // Add FLAG_ACTIVITY_NEW_TASK only if the context is not an activity context (e.g., service or application context)
        if (!(context is Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("key_from", "from_notify")


        val random = Random()
        // Each of the three lists must be non-empty, since nextInt(0) throws; the picks are
        // independent, so the title, message and image may come from different positions.
        val title = PromptLists.taglines[random.nextInt(PromptLists.taglines.size)]
        val message = PromptLists.descriptions[random.nextInt(PromptLists.descriptions.size)]
        val imageResource = PromptLists.imageResIds[random.nextInt(PromptLists.imageResIds.size)]
        val bigView: RemoteViews = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteViews(MyApp.app.packageName, R.layout.custom_notification)
        } else {
            RemoteViews(MyApp.app.packageName, R.layout.custom_notification)
        }
        bigView.setTextViewText(R.id.customNotificationTitle, title)
        bigView.setTextViewText(R.id.customNotificationMessage, message)
        bigView.setImageViewResource(R.id.customNotificationImage, imageResource)

        val smallView = RemoteViews(MyApp.app.packageName, R.layout.custom_notification_small)
        smallView.setTextViewText(R.id.customNotificationTitle, title)
        smallView.setTextViewText(R.id.customNotificationMessage, message)
        smallView.setImageViewResource(R.id.customNotificationImage, imageResource)

        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // The request code is the current time in milliseconds cut down to an Int, so it usually
        // differs between calls and each notification gets its own PendingIntent instead of
        // matching an earlier one.
        val pendingIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, flags)

        NotificationPoster.post(
            bigView,
            smallView,
            pendingIntent,
            title,
            message,
            NotificationIcons.iconIds[Random().nextInt(NotificationIcons.iconIds.size)]
        )
    }
}
