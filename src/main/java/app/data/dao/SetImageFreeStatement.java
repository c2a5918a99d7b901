/*
 * Holds the reusable UPDATE that sets free on the row with a given id; placeholder 1 is free, 2 is
 * id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SetImageFreeStatement extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "UPDATE wallpaperImage SET free =? WHERE id =?";
    }

    public SetImageFreeStatement(RoomDatabase database) {
        super(database);
    }
}
