/*
 * Tests WallpaperDatabase and its DAO directly under a plain Application, so the app's own
 * start-up work never touches the database. One test inserts rows of two types and checks lookup
 * by type and by id, then the favourites LiveData. The other writes a version 1 file by hand and
 * checks that opening it migrates to version 2 and keeps the old row. The singleton field is
 * cleared before and after each test, so every test gets a fresh instance.
 */
package com.example.lib_room

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.example.lib_room.entity.Layer3D
import com.example.lib_room.entity.WallpaperImage
import com.example.lib_room.entity.WallpaperType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WallpaperDatabaseTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Each test opens its own database: one left by another test class is closed and dropped. */
    @Before
    @After
    fun closeDatabase() {
        // instance is private, so it is reached by reflection; it is closed before being set to
        // null so the file is released for the next open.
        val field = WallpaperDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as WallpaperDatabase?)?.close()
        field.set(null, null)
    }

    private fun image(type: WallpaperType, title: String, likes: Long) = WallpaperImage().apply {
        this.type = type
        this.title = title
        cntLike = likes
        wallpaperId = likes
        pictures = Layer3D().apply { layer1 = "a.png"; layer2 = "b.png"; layer3 = "c.png" }
    }

    @Test
    fun storesFindsAndFavouritesWallpapers() = runBlocking {
        val dao = WallpaperDatabase.getInstance(app).wallpaperDao()
        dao.insert(image(WallpaperType.THREE_D, "low", 1))
        dao.insert(image(WallpaperType.THREE_D, "high", 9))
        dao.insert(image(WallpaperType.LIVE, "live", 5))

        val threeD = dao.findByType(WallpaperType.THREE_D)
        // high comes first because it has the larger cntLike, wallpaperId and row id, so this
        // order holds whichever of these keys findByType sorts on.
        assertEquals(listOf("high", "low"), threeD.map { it.title })
        // The pictures layers come back intact after the round trip through the database.
        assertEquals("b.png", threeD[0].pictures!!.layer2)
        assertEquals(listOf("live"), dao.findByType(WallpaperType.LIVE).map { it.title })
        assertEquals(3, dao.getAll().size)

        val live = dao.findByType(WallpaperType.LIVE)[0]
        assertEquals("live", dao.findById(live.id)!!.title)
        // An unknown id gives null rather than an exception.
        assertNull(dao.findById(999))

        live.favorite = 1
        dao.update(live)
        val favourites = dao.getFavorites()
        var seen: List<WallpaperImage>? = null
        // Room fills this LiveData off the main thread, so the loop idles the main looper and
        // sleeps until the first value arrives or 5 s pass.
        favourites.observeForever { seen = it }
        val until = System.currentTimeMillis() + 5000
        while (seen == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Only the updated row has favorite set, so the list holds just that row.
        assertEquals(listOf(live.id), seen!!.map { it.id })
        assertEquals(WallpaperType.LIVE, seen!![0].type)
    }

    @Test
    fun migratesVersionOneDatabase() = runBlocking {
        // getInstance opens this file name, so creating it first makes it find an existing
        // database.
        val file = app.getDatabasePath("wallpaper.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE wallpaper3d (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, wallpaperId INTEGER NOT NULL, title TEXT, thumbnail TEXT, free INTEGER NOT NULL, category INTEGER NOT NULL, pictures TEXT)")
            db.execSQL("INSERT INTO wallpaper3d (wallpaperId, title, free, category) VALUES (7, 'old', 0, 1)")
            // Version 1 on disk is what makes Room run the migration to version 2 on open.
            db.version = 1
        }
        val database = WallpaperDatabase.getInstance(app)
        // Inserting a FOUR_K row exercises the migrated schema before the checks.
        database.wallpaperDao().insert(image(WallpaperType.FOUR_K, "new", 3))

        assertEquals(listOf("new"), database.wallpaperDao().findByType(WallpaperType.FOUR_K).map { it.title })
        // The row written before migration is still readable in wallpaper3d.
        database.openHelper.readableDatabase.query("SELECT title FROM wallpaper3d").use {
            assertTrue(it.moveToFirst())
            assertEquals("old", it.getString(0))
        }
        assertEquals(2, database.openHelper.readableDatabase.version)
    }
}
