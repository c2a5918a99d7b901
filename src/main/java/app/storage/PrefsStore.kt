/*
 * Wraps one private SharedPreferences file reached through MyApp.app. Writes use apply, which
 * commits asynchronously. Reads return a default when the key is absent: the given value for
 * booleans, 0 for longs, and "" for strings.
 */
package app.storage

import android.content.Context
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp

object PrefsStore {
    private fun prefs(app: MyApp) =
        app.getSharedPreferences("chat_mate", Context.MODE_PRIVATE)

    private fun editor(app: MyApp) =
        app.getSharedPreferences("chat_mate", Context.MODE_PRIVATE).edit()


    fun writeBoolean(key: String, value: Boolean) {
        editor(MyApp.app).putBoolean(key, value).apply()
    }

    fun readBoolean(key: String, defValue: Boolean): Boolean {
        return prefs(MyApp.app).getBoolean(key, defValue)
    }

    /**
     * The value comes before the key here and in writeLong, unlike writeBoolean and writeString.
     */
    fun writeInt(value: Int, key: String) {
        editor(MyApp.app).putInt(key, value).apply();
    }

    fun writeLong(value: Long, key: String) {
        editor(MyApp.app).putLong(key, value).apply()
    }

    fun readLong(key: String): Long {
        return prefs(MyApp.app).getLong(key, 0)
    }

    fun writeString(key: String, value: String?) {
        editor(MyApp.app).putString(key, value).apply()
    }

    fun readString(key: String): String {
        // Passing null to writeString removes the key, so a later read yields "".
        return prefs(MyApp.app).getString(key, "") ?: ""
    }
}
