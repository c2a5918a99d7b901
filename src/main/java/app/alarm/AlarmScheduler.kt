package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

// Schedules the alarm broadcast ten minutes ahead.
class AlarmScheduler(@JvmField val ref: Any, @JvmField val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            else -> {
                // ref must be a Context; this cast sits outside the try, so a wrong type throws.
                val context = ref as Context
                try {
                    val intent = alarmIntent(context)
                    // From API 31 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is
                    // used there.
                    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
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

    companion object {
        /** The alarm's broadcast; cancelling needs an equal intent (action and package). */
        @JvmStatic
        fun alarmIntent(context: Context): Intent = Intent("com.x4d.alarm").setPackage(context.packageName)
    }
}
