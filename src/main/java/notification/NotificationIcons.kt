/*
 * NotificationIcons holds the drawable ids that NotificationPoster falls back on when post gets
 * icon 0.
 */
package notification

import com.x4d.live.wallpaper.pixel4d.hd4k.R

/** Small icons for the reminder notification; one is picked at random per post. */
object NotificationIcons {
    val iconIds = arrayListOf(R.drawable.ic_notify)
}
