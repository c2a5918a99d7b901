package app.storage

import android.content.Context
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp

/**
 * Every value lives in the private "chat_mate" file.
 */
object PrefsStore {
    private fun prefs(app: MyApp) =
        app.getSharedPreferences("chat_mate", Context.MODE_PRIVATE)

    private fun editor(app: MyApp) =
        app.getSharedPreferences("chat_mate", Context.MODE_PRIVATE).edit()


    /**
     * apply() writes to disk in the background, but a read in the same process sees the new value
     * at once.
     */
    fun writeBoolean(key: String, value: Boolean) {
        editor(MyApp.getInstance()).putBoolean(key, value).apply()
    }

    fun readBoolean(key: String, defValue: Boolean): Boolean {
        return prefs(MyApp.getInstance()).getBoolean(key, defValue)
    }

    /**
     * Value comes before key here, unlike writeBoolean and writeString.
     */
    fun writeInt(value: Int, key: String) {
        editor(MyApp.getInstance()).putInt(key, value).apply();
    }

    fun writeLong(value: Long, key: String) {
        editor(MyApp.getInstance()).putLong(key, value).apply()
    }

    fun readLong(key: String): Long {
        return prefs(MyApp.getInstance()).getLong(key, 0)
    }

    fun writeString(key: String, value: String?) {
        editor(MyApp.getInstance()).putString(key, value).apply()
    }

    /**
     * A missing key and a stored null both read as "".
     */
    fun readString(key: String): String {
        return prefs(MyApp.getInstance()).getString(key, "") ?: ""
    }
}
