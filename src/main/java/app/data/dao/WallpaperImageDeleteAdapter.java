/*
 * Deletes a wallpaperImage row by id; bind sets only the entity's id, so every other field is
 * ignored, and handle returns the number of rows deleted.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.lib_room.entity.WallpaperImage;

public final class WallpaperImageDeleteAdapter extends EntityDeletionOrUpdateAdapter<WallpaperImage> {

    @Override
    public final String createQuery() {
        return "DELETE FROM `wallpaperImage` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, WallpaperImage value) {
        statement.bindLong(1, value.getId());
    }

    public WallpaperImageDeleteAdapter(RoomDatabase db) {
        super(db);
    }
}
