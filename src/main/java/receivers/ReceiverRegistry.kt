package receivers

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.view.o_2
import androidx.core.view.p_2
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp

/**
 * Holds the screen and alarm receivers it registers, so the service can unregister them on
 * destroy.
 */
class ReceiverRegistry {

    var screenReceiver: ScreenReceiver? = null
    var alarmReceiver: AlarmReceiver? = null

    /**
     * Each call creates and registers new receivers and replaces the stored references.
     */
    fun registerReceivers() {
        registerScreenReceiver()
        registerAlarmReceiver()
    }

    private fun registerScreenReceiver() {
        val context = MyApp.getApp()
        val screenReceiver = ScreenReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        // API 34 and above go through p_2.b; older releases use registerReceiver directly.
        if (Build.VERSION.SDK_INT >= 34) {
            p_2.b(context, screenReceiver, filter)
        } else {
            context.registerReceiver(screenReceiver, filter)
        }
        this.screenReceiver = screenReceiver
    }

    private fun registerAlarmReceiver() {
        // This must equal the action AlarmReceiver matches on.
        val action = "com.x4d.alarm"

        val context = MyApp.getApp()
        val alarmReceiver = AlarmReceiver()
        val filter = IntentFilter()
        filter.addAction(action)
        if (Build.VERSION.SDK_INT >= 34) {
            o_2.a(context, alarmReceiver, filter)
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
