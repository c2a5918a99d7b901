/*
 * Checks the alarm flow that LiveWallpaperService starts: each alarm posts an AlarmEvent, and a
 * notification is posted only when the last one is more than two hours old. The test subscribes
 * itself to the EventBus to count the events. The prefs are written first so that the first-check
 * case does not apply and the last notification looks three hours old.
 */
package receivers

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import app.storage.PrefsStore
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.SplashAct
import com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.live.LiveWallpaperService
import events.AlarmEvent
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    /**
     * Counted by onAlarm while this test is registered on the default EventBus.
     */
    private var alarmEvents = 0

    @Subscribe
    fun onAlarm(event: AlarmEvent) {
        alarmEvents++
    }

    /** Lets the 3 s reschedule run, then fires the scheduled alarm as AlarmManager would. */
    private fun fireAlarm(app: Application) {
        // Four seconds covers the 3 s reschedule with some margin, so the alarm exists before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // peekNextScheduledAlarm gives null when no alarm is set, and the !! then fails the test
        // there.
        shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun alarmAfterTwoHoursPostsOneNotificationAndOneInsideTwoHoursNone() {
        val app = RuntimeEnvironment.getApplication()
        PrefsStore.writeBoolean("is_first_check_show_notify", false)
        // Three hours ago, so the first alarm is past the two-hour gap.
        PrefsStore.writeLong(System.currentTimeMillis() - 3 * 3600_000L, "last_show_notify")
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val service = Robolectric.buildService(LiveWallpaperService::class.java).create()
        EventBus.getDefault().register(this)
        try {
            fireAlarm(app)
            assertEquals(1, alarmEvents)
            assertEquals(1, shadowOf(manager).size())
            // Tapping it opens the splash screen.
            shadowOf(manager).allNotifications[0].contentIntent.send()
            shadowOf(Looper.getMainLooper()).idle()
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(SplashAct::class.java.name, opened.component?.className)
            assertEquals("from_notify", opened.getStringExtra("key_from"))

            // The second alarm comes right after the first notification, inside two hours, so it
            // posts an event but no notification; cancelAll clears the first notification so the
            // count starts at 0.
            manager.cancelAll()
            fireAlarm(app)
            assertEquals(2, alarmEvents)
            assertEquals(0, shadowOf(manager).size())
        } finally {
            EventBus.getDefault().unregister(this)
            service.destroy()
        }
    }
}
