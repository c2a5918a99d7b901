/*
 * Applies the DAO's update adapter to one WallpaperImage inside a transaction and returns how many
 * rows changed.
 */
package app.data.dao;

import com.example.lib_room.entity.WallpaperImage;

import java.util.concurrent.Callable;

public final class UpdateImageCallable implements Callable<Integer> {

    public final WallpaperImageDaoImpl dao;

    public final WallpaperImage image;

    public Integer call() {
        this.dao.database.beginTransaction();

        try {
            // handle returns the count of rows matched by id, so an entity whose id has no row
            // yields 0 and nothing is written.
            int _total = this.dao.deleteOrUpdateAdapter.handle(this.image);
            this.dao.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public UpdateImageCallable(WallpaperImageDaoImpl dao, WallpaperImage image) {

        this.dao = dao;
        this.image = image;
    }
}
