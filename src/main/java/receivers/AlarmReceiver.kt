/*
 * Turns the "com.x4d.alarm" broadcast into an AlarmEvent on the default EventBus, which
 * LiveWallpaperService.onAlarmEvent handles; other actions are ignored.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import events.AlarmEvent
import org.greenrobot.eventbus.EventBus

class AlarmReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val alarmAction = "com.x4d.alarm"

        when(action) {
            alarmAction -> {
                // Exceptions from posting are swallowed, so onReceive never fails.
                try {
                    EventBus.getDefault().post(AlarmEvent())
                } catch (e: Exception) {
                }
            }
        }
    }

}
