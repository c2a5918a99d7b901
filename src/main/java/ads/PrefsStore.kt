/*
 * Saves single int, long and string values into one private shared-preferences file. Each call
 * opens the file, writes one key and applies the change asynchronously.
 */
package ads

import android.content.Context

/** Writes to the ad layer's prefs file "jjjffagName". */
object PrefsStore {
    private const val NAME = "jjjffagName"

    @JvmStatic
    fun saveInt(context: Context, value: Int, key: String) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    /**
     * Unlike the other two savers, saveLong takes the value before the context, so Java callers
     * must mind the argument order.
     */
    @JvmStatic
    fun saveLong(value: Long, context: Context, key: String) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun saveString(context: Context, value: String, key: String) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
