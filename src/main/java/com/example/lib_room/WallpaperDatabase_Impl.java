/*
 * Builds this database's Room open helper by hand. A RoomOpenHelper delegate creates, drops and
 * opens the four tables, and the invalidation tracker watches the same four names. The DAO is
 * created lazily on first use. On open, the delegate hands the connection to RoomDatabase and
 * starts invalidation tracking, and DAO queries and change notifications rely on both.
 */
package com.example.lib_room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.data.dao.WallpaperImageDao;
import app.data.dao.WallpaperImageDaoImpl;

/**
 * The implementation Room.databaseBuilder loads by name, written by hand in the style of
 * WallpaperImageDaoImpl: version 2 with the tables of the four entities. The wallpaperImage table
 * matches migration1To2 column for column.
 */
public final class WallpaperDatabase_Impl extends WallpaperDatabase {

    private volatile WallpaperImageDao _wallpaperImageDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // This is the version SQLite compares with the file's own version; a file still at version
        // 1 goes through Room's migrations, such as migration1To2, when it is opened.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Runs for a new file, and again after a destructive migration has dropped the
                // tables. IF NOT EXISTS avoids an error if a table is still present.
                db.execSQL("CREATE TABLE IF NOT EXISTS `wallpaper3d` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wallpaperId` INTEGER NOT NULL, `title` TEXT, `thumbnail` TEXT, `free` INTEGER NOT NULL, `category` INTEGER NOT NULL, `pictures` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `wallpaper4k` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wallpaperId` INTEGER NOT NULL, `title` TEXT, `thumbnail` TEXT, `free` INTEGER NOT NULL, `category` INTEGER NOT NULL, `cntLike` INTEGER NOT NULL, `preview` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `wallpaperLive` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wallpaperId` INTEGER NOT NULL, `title` TEXT, `thumbnail` TEXT, `free` INTEGER NOT NULL, `category` INTEGER NOT NULL, `preview` TEXT, `cntLike` INTEGER NOT NULL)");
                // Unlike the three AUTOINCREMENT tables, wallpaperImage takes its id from the
                // entity. A repeated id hits the primary key and is settled by the DAO's conflict
                // strategy. Title, thumbnail and preview are NOT NULL, so a row with null in any
                // of them cannot be inserted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `wallpaperImage` (`id` INTEGER NOT NULL, `wallpaperId` INTEGER NOT NULL, `title` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `free` INTEGER NOT NULL, `category` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `favoriteDate` INTEGER NOT NULL, `cntLike` INTEGER NOT NULL, `preview` TEXT NOT NULL, `pictures` TEXT, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops every table createAllTables makes, so a destructive migration followed by
                // createAllTables rebuilds the whole schema.
                db.execSQL("DROP TABLE IF EXISTS `wallpaper3d`");
                db.execSQL("DROP TABLE IF EXISTS `wallpaper4k`");
                db.execSQL("DROP TABLE IF EXISTS `wallpaperLive`");
                db.execSQL("DROP TABLE IF EXISTS `wallpaperImage`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Hands the opened connection to RoomDatabase before
                // internalInitInvalidationTracker sets up the tracker's bookkeeping on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same string is the identity hash and the legacy hash. RoomOpenHelper stores it in
        // room_master_table on create and checks it on open. An existing file whose stored hash
        // matches neither makes opening throw, so this string must stay unchanged.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, delegate,
                "wallpaper_database_v2", "wallpaper_database_v2");
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(callback).build();
        // The factory also comes from the builder, which defaults to the framework SQLite helper.
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. The four names must
        // match the CREATE statements so that writes to each table notify its observers.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0),
                "wallpaper3d", "wallpaper4k", "wallpaperLive", "wallpaperImage");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // DELETE clears the rows but keeps the tables, and it does not reset the autoincrement
        // counters kept in sqlite_sequence.
        db.execSQL("DELETE FROM `wallpaper3d`");
        db.execSQL("DELETE FROM `wallpaper4k`");
        db.execSQL("DELETE FROM `wallpaperLive`");
        db.execSQL("DELETE FROM `wallpaperImage`");
    }

    @Override
    public WallpaperImageDao wallpaperDao() {
        // Double-checked locking. Because the field is volatile, the unlocked first read sees a
        // fully built DAO, and the second check under the lock stops two threads from each
        // creating one.
        if (_wallpaperImageDao == null) {
            synchronized (this) {
                if (_wallpaperImageDao == null) {
                    _wallpaperImageDao = new WallpaperImageDaoImpl(this);
                }
            }
        }
        return _wallpaperImageDao;
    }
}
