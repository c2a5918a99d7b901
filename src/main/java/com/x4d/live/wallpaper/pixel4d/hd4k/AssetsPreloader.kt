/*
 * Reads the bundled JSON through Gson into Seed, rewrites each item's relative image names into
 * full URLs and inserts the items one at a time. Any exception is printed and stops the loop, and
 * rows inserted before it stay in the table.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k

import app.crypto.UrlCipher
import com.example.lib_room.entity.WallpaperImage
import com.google.gson.Gson
import storage.WallpaperRepository

/**
 * Seeds the wallpaper table from the bundled assets/wallpapers.json when the table is empty: the
 * 3D, Live and 4K rows the local tabs list. File names in the data are relative to the backend's
 * files/ (the base URL UrlCipher.decode gives); absolute URLs are kept as they are.
 */
object AssetsPreloader {
    const val ASSET_NAME = "wallpapers.json"

    private class Seed {
        var items: List<WallpaperImage> = emptyList()
    }

    /** Runs the blocking database work, so call it off the main thread. */
    suspend fun preload(app: MyApp) {
        try {
            val dao = WallpaperRepository(app).dao
            // One existing row skips seeding, so a later call does not insert the items a second
            // time.
            if (dao.getAll().isNotEmpty()) return
            val text = MyApp.readAsset(app, ASSET_NAME)
            if (text.isEmpty()) return
            // A missing items key keeps the initializer's empty list, so nothing is inserted.
            val seed = Gson().fromJson(text, Seed::class.java) ?: return
            val files = UrlCipher.decode("E74115A581BD648221B2EFD1928E12D9764AF3622AE6DB12104EBDCD27F33CAA") + "files/"
            for (item in seed.items) {
                item.thumbnail = resolve(files, item.thumbnail)
                item.preview = resolve(files, item.preview)
                // pictures may be null, and its layers are resolved only when it is present.
                item.pictures?.apply {
                    layer1 = resolve(files, layer1)
                    layer2 = resolve(files, layer2)
                    layer3 = resolve(files, layer3)
                }
                dao.insert(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty name is kept, so a missing image does not turn into the bare folder URL. A name
     * such as x.jpg becomes base followed by x.jpg.
     */
    private fun resolve(base: String, name: String): String =
        if (name.isEmpty() || name.contains("://")) name else base + name
}
