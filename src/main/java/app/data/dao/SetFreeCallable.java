/*
 * Runs one update of a wallpaper image's free column as a Callable for the DAO to execute. It
 * borrows the DAO's shared prepared statement and its database, and returns the statement to the
 * DAO whatever the outcome.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class SetFreeCallable implements Callable<Integer> {

    public final WallpaperImageDaoImpl dao;

    public final int free;

    public final long id;

    /**
     * Runs the shared "UPDATE ... SET free =? WHERE id =?" statement inside a transaction and
     * returns the number of rows changed; 0 means no row had this id.
     */
    public Integer call() {
        final SupportSQLiteStatement _stmt = this.dao.setFreeStatement.acquire();
        // Slot 1 is the new free value, slot 2 the row id, as SetImageFreeStatement lays them out.
        _stmt.bindLong(1, this.free);
        _stmt.bindLong(2, this.id);
        // If executeUpdateDelete throws before setTransactionSuccessful, endTransaction in the
        // finally block rolls the update back.
        this.dao.database.beginTransaction();
        try {
            int _total = _stmt.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.dao.database.endTransaction();
            // The statement is released after the transaction ends, so it goes back to the DAO
            // even when the update fails.
            this.dao.setFreeStatement.release(_stmt);
        }
    }

    public SetFreeCallable(WallpaperImageDaoImpl dao, int free, long id) {
        this.dao = dao;
        this.free = free;
        this.id = id;
    }
}
