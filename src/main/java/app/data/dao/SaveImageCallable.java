/*
 * Inserts one WallpaperImage inside an explicit transaction; the DAO's insert runs it through
 * CoroutinesRoom as a write.
 */
package app.data.dao;

import com.example.lib_room.entity.WallpaperImage;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SaveImageCallable implements Callable<Unit> {

    public final WallpaperImageDaoImpl dao;

    public final WallpaperImage image;

    public Unit call() {
        this.dao.database.beginTransaction();

        try {
            this.dao.insertAdapter.insert(this.image);
            // If insert throws, for example on a conflict under INSERT OR ABORT, this line is
            // skipped and endTransaction rolls the insert back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public SaveImageCallable(WallpaperImageDaoImpl dao, WallpaperImage image) {

        this.dao = dao;
        this.image = image;
    }
}
