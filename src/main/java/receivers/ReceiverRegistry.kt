package receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp

/**
 * Holds the screen and alarm receivers it registers, so the service can unregister them on
 * destroy.
 */
class ReceiverRegistry {

    @JvmField
    var screenReceiver: ScreenReceiver? = null
    @JvmField
    var alarmReceiver: AlarmReceiver? = null

    /** How many wallpaper services use the receivers. */
    private var users = 0

    /**
     * The first user creates and registers the receivers; later users share them.
     */
    @Synchronized
    fun registerReceivers() {
        if (users++ > 0) return
        registerScreenReceiver()
        registerAlarmReceiver()
    }

    /**
     * Called by a service going away; true when it was the last user, which then unregisters.
     */
    @Synchronized
    fun release(): Boolean = users > 0 && --users == 0

    private fun registerScreenReceiver() {
        val context = MyApp.app
        val screenReceiver = ScreenReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        // API 34 and above must say the receiver is not exported; older releases use registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(screenReceiver, filter)
        }
        this.screenReceiver = screenReceiver
    }

    private fun registerAlarmReceiver() {
        // This must equal the action AlarmReceiver matches on.
        val action = "com.x4d.alarm"

        val context = MyApp.app
        val alarmReceiver = AlarmReceiver()
        val filter = IntentFilter()
        filter.addAction(action)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(alarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(alarmReceiver, filter)
        }
        this.alarmReceiver = alarmReceiver
    }

    private class ReceiverRegistryFactory: () -> ReceiverRegistry {
        override fun invoke(): ReceiverRegistry {
            return ReceiverRegistry()
        }
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build a single
         * registry.
         */
        private val instance: Lazy<ReceiverRegistry> = lazy(ReceiverRegistryFactory())

        fun getInstance(): ReceiverRegistry {
            return instance.value
        }
    }

}
