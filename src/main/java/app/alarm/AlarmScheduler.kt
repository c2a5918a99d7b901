package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.applovin.impl.sdk.a.g_2
import com.applovin.impl.sdk.network.f_2

// Modes 0 and 1 forward to SDK tasks; any other mode schedules the alarm broadcast ten minutes ahead.
class AlarmScheduler(@JvmField val ref: Any, @JvmField val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> g_2.r(ref as g_2)
            1 -> f_2.e(ref as f_2)
            else -> {
                // Any mode other than 0 or 1 requires ref to be a Context; this cast sits outside
                // the try, so a wrong type throws.
                val context = ref as Context
                try {
                    val intent = Intent("com.x4d.alarm")
                    // From API 31 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is
                    // used there.
                    val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                    val pendingIntent = PendingIntent.getBroadcast(context, 21342, intent, flags)
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // Fires 600,000 ms (10 minutes) ahead and can wake the device while idle.
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 10 * 1000, pendingIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
