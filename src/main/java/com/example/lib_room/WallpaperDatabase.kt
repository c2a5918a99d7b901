/*
 * Room database over the four wallpaper entity tables, kept in the file wallpaper.db and shared as
 * one lazily built instance. The first getInstance call builds it with migration1To2 registered,
 * so a device still at schema version 1 gains the WallpaperImage table instead of failing on open.
 * Later calls return the cached instance. Queries go through wallpaperDao.
 */
package com.example.lib_room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.example.lib_room.entity.Converters
import com.example.lib_room.entity.Wallpaper3D
import com.example.lib_room.entity.Wallpaper4K
import com.example.lib_room.entity.WallpaperImage
import com.example.lib_room.entity.WallpaperLive

import app.data.dao.WallpaperImageDao

@Database(
    entities = [Wallpaper3D::class, Wallpaper4K::class, WallpaperLive::class, WallpaperImage::class],
    version = 2,
    exportSchema = true
)
@TypeConverters(Converters::class)
abstract class WallpaperDatabase : RoomDatabase() {

    abstract fun wallpaperDao(): WallpaperImageDao

    companion object {

        /**
         * Set once by getInstance and read only inside that synchronized method.
         */
        private var instance: WallpaperDatabase? = null

        /**
         * Synchronized so two threads calling at once cannot each build a database;
         * applicationContext keeps no Activity alive.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WallpaperDatabase =
            instance ?: Room.databaseBuilder(context.applicationContext, WallpaperDatabase::class.java, "wallpaper.db")
                .addMigrations(migration1To2).build().also { instance = it }

        // Version 2 adds the WallpaperImage table
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Only pictures allows NULL, matching the nullable Layer3D field; the rest mirror
                // the entity's non-null properties.
                val createWallpaperImageSql =
                    "CREATE TABLE WallpaperImage(id INTEGER NOT NULL, wallpaperId INTEGER NOT NULL, title TEXT NOT NULL, thumbnail TEXT NOT NULL, free INTEGER NOT NULL, category INTEGER NOT NULL, favorite INTEGER NOT NULL, favoriteDate INTEGER NOT NULL, cntLike INTEGER NOT NULL, preview TEXT NOT NULL, pictures TEXT, type INTEGER NOT NULL, PRIMARY KEY(id))"
                database.execSQL(createWallpaperImageSql)
            }
        }
    }
}
