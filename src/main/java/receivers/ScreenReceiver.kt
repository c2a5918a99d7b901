/*
 * Receives screen and unlock broadcasts registered through ReceiverRegistry and posts a
 * UserPresentEvent on the default EventBus, which LiveWallpaperService.onUserPresentEvent handles
 * on the main thread.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import events.UserPresentEvent
import org.greenrobot.eventbus.EventBus

class ScreenReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.action

        // Screen on/off are ignored; only unlocks are forwarded.
        when (action) {
            Intent.ACTION_SCREEN_OFF -> {
            }
            Intent.ACTION_SCREEN_ON -> {
            }
            Intent.ACTION_USER_PRESENT -> {
                EventBus.getDefault().post(UserPresentEvent())
            }
        }
    }
}
