/*
 * Implements the wallpaper image DAO on Room: methods taking a Continuation hand a Callable to
 * CoroutinesRoom.execute, while getFavorites returns LiveData from the invalidation tracker.
 * Writes pass true so they run in Room's transaction context, and the insert and update callables
 * also open their own transaction using the adapters held here. Reads acquire a RoomSQLiteQuery,
 * bind arguments at 1-based indexes, and give it to a callable that maps cursor rows to
 * WallpaperImage. The public database and adapter fields are how the callables in this package
 * reach shared state; they are assigned once in the constructor.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.lib_room.entity.Converters;
import com.example.lib_room.entity.Layer3D;
import com.example.lib_room.entity.WallpaperImage;
import com.example.lib_room.entity.WallpaperType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class WallpaperImageDaoImpl implements WallpaperImageDao {

    /**
     * Callables reach the database through dao.database; every query and transaction in this class
     * runs against it.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor; SaveImageCallable reuses it for each insert.
     */
    public final EntityInsertionAdapter<WallpaperImage> insertAdapter;
    /**
     * This instance holds the UPDATE statement, not a DELETE; UpdateImageCallable calls its
     * handle.
     */
    public final EntityDeletionOrUpdateAdapter<WallpaperImage> deleteOrUpdateAdapter;
    public final Converters converters = Converters.INSTANCE;
    public final SetImageFreeStatement setFreeStatement;

    /**
     * Returns what CoroutinesRoom.execute returns for the suspend call; the callable commits in
     * its own transaction, and a conflicting row makes it throw instead of replacing.
     */
    @Override
    public final Object insert(WallpaperImage wallpaper, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new SaveImageCallable(this, wallpaper), continuation);
    }

    /**
     * The result is the number of rows updated, which is 0 when no row has the entity's id.
     */
    @Override
    public final Object update(WallpaperImage wallpaper, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateImageCallable(this, wallpaper), continuation);
    }

    /**
     * There is no WHERE and no ORDER BY, so row order is whatever SQLite yields, and an empty
     * table gives an empty list.
     */
    @Override
    public final Object getAll(Continuation<? super List<WallpaperImage>> continuation) {
        // The 0 declares that the SQL has no placeholders to bind.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wallpaperImage", 0);
        // The signal goes to CoroutinesRoom so that cancelling the coroutine can cancel the
        // running query.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<WallpaperImage>>() {
            @Override
            public List<WallpaperImage> call() throws Exception {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indexes are found by name once, so the loop reads by position whatever the
                    // column order of the table.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfWallpaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaperId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfFavoriteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteDate");
                    final int _cursorIndexOfCntLike = CursorUtil.getColumnIndexOrThrow(_cursor, "cntLike");
                    final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
                    final int _cursorIndexOfPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final List<WallpaperImage> _result = new ArrayList<WallpaperImage>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final WallpaperImage _item;
                        _item = new WallpaperImage();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpWallpaperId;
                        _tmpWallpaperId = _cursor.getLong(_cursorIndexOfWallpaperId);
                        _item.setWallpaperId(_tmpWallpaperId);
                        final String _tmpTitle;
                        // title, thumbnail and preview are nullable text; the numeric columns
                        // below are read with no NULL check.
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpThumbnail;
                        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                            _tmpThumbnail = null;
                        } else {
                            _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        }
                        _item.setThumbnail(_tmpThumbnail);
                        final int _tmpFree;
                        _tmpFree = _cursor.getInt(_cursorIndexOfFree);
                        _item.setFree(_tmpFree);
                        final int _tmpCategory;
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        _item.setCategory(_tmpCategory);
                        final int _tmpFavorite;
                        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
                        _item.setFavorite(_tmpFavorite);
                        final long _tmpFavoriteDate;
                        _tmpFavoriteDate = _cursor.getLong(_cursorIndexOfFavoriteDate);
                        _item.setFavoriteDate(_tmpFavoriteDate);
                        final long _tmpCntLike;
                        _tmpCntLike = _cursor.getLong(_cursorIndexOfCntLike);
                        _item.setCntLike(_tmpCntLike);
                        final String _tmpPreview;
                        if (_cursor.isNull(_cursorIndexOfPreview)) {
                            _tmpPreview = null;
                        } else {
                            _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
                        }
                        _item.setPreview(_tmpPreview);
                        final String _tmp;
                        // The empty string the adapters write for a null or unserializable layer
                        // also flows through toLayer3D here.
                        if (_cursor.isNull(_cursorIndexOfPictures)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfPictures);
                        }
                        final Layer3D _tmpPictures;
                        _tmpPictures = Converters.toLayer3D(_tmp);
                        _item.setPictures(_tmpPictures);
                        final int _value_type;
                        // The type column holds the int code written from getValue, and fromValue
                        // maps it back.
                        _value_type = _cursor.getInt(_cursorIndexOfType);
                        final WallpaperType _tmpType;
                        _tmpType = WallpaperType.Companion.fromValue(_value_type);
                        _item.setType(_tmpType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing and releasing in finally hold even when mapping throws; the
                    // statement is not touched after this.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * The LiveData reruns FavoriteImagesCallable whenever the wallpaperImage table is invalidated;
     * false means the query is not wrapped in a transaction.
     */
    @Override
    public final LiveData getFavorites() {
        String _sql = "SELECT * FROM wallpaperImage WHERE favorite =? ORDER BY favoriteDate  DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding 1 keeps only rows whose favorite equals 1, newest favoriteDate first.
        _statement.bindLong(_argIndex, 1);

        // The callable keeps the statement across refreshes, so it is not released here.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"wallpaperImage"}, false, new FavoriteImagesCallable(this, _statement));
    }

    /**
     * The result is the mapped row, or null when no row has this id.
     */
    @Override
    public final Object findById(long id, Continuation continuation) {
        final String _sql = "SELECT * FROM wallpaperImage WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite placeholders count from 1, so the single id goes to index 1.
        _statement.bindLong(_argIndex, id);

        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new ImageByIdCallable(this, _statement), continuation);

    }

    /**
     * The result lists the rows whose type code matches, most-liked first.
     */
    @Override
    public final Object findByType(WallpaperType wallpaperType, Continuation continuation) {
        String _sql = "SELECT * FROM wallpaperImage WHERE type =? ORDER BY cntLike  DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        int val_type;
        // The enum is bound as its int code, the same form the adapters write into column 12.
        val_type = wallpaperType.getValue();
        _statement.bindLong(_argIndex, val_type);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new ImagesByTypeCallable(this, _statement), continuation);
    }

    public WallpaperImageDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter < WallpaperImage > (__db) {
            @Override
            public final String createQuery() {
                // nullif(?, 0) sends NULL instead of an id of 0, so an entity with no id yet does
                // not store the literal 0; OR ABORT makes a constraint conflict fail the statement
                // and throw.
                return "INSERT OR ABORT INTO `wallpaperImage` (`id`,`wallpaperId`,`title`,`thumbnail`,`free`,`category`,`favorite`,`favoriteDate`,`cntLike`,`preview`,`pictures`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, WallpaperImage value) {
                // Placeholder indexes follow the column list in createQuery, 1 for id through 12
                // for type, so a column change has to update both together.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getWallpaperId());
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getThumbnail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getThumbnail());
                }
                statement.bindLong(5, value.getFree());
                statement.bindLong(6, value.getCategory());
                statement.bindLong(7, value.getFavorite());
                statement.bindLong(8, value.getFavoriteDate());
                statement.bindLong(9, value.getCntLike());
                if (value.getPreview() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPreview());
                }
                final Layer3D _pictures = value.getPictures();
                // A null layer keeps the empty string, so column 11 gets text rather than NULL in
                // that case as well.
                String _tmp = "";
                if (_pictures != null) {
                    try {
                        _tmp = Converters.fromLayer3D(_pictures);
                    } catch (Exception ignored) {
                        // a layer that fails to serialize is stored as an empty string
                    }
                }
                statement.bindString(11, _tmp);
                int val_type;
                // The entity's type has to be set, since its int code is read with no null check.
                val_type = value.getType().getValue();
                statement.bindLong(12, val_type);
            }
        };
        new WallpaperImageDeleteAdapter(__db);
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter < WallpaperImage > (__db) {
            @Override
            public final String createQuery() {
                // Placeholders 1 to 12 set every column and 13 in the WHERE clause is the entity's
                // id, so an entity with id 7 runs SET `id` = 7, and the rest, WHERE `id` = 7.
                return "UPDATE OR ABORT `wallpaperImage` SET `id` = ?,`wallpaperId` = ?,`title` = ?,`thumbnail` = ?,`free` = ?,`category` = ?,`favorite` = ?,`favoriteDate` = ?,`cntLike` = ?,`preview` = ?,`pictures` = ?,`type` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, WallpaperImage value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getWallpaperId());
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getThumbnail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getThumbnail());
                }
                statement.bindLong(5, value.getFree());
                statement.bindLong(6, value.getCategory());
                statement.bindLong(7, value.getFavorite());
                statement.bindLong(8, value.getFavoriteDate());
                statement.bindLong(9, value.getCntLike());
                if (value.getPreview() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPreview());
                }
                final Layer3D _pictures = value.getPictures();
                String _tmp = "";
                if (_pictures != null) {
                    try {
                        _tmp = Converters.fromLayer3D(_pictures);
                    } catch (Exception ignored) {
                        // a layer that fails to serialize is stored as an empty string
                    }
                }
                statement.bindString(11, _tmp);
                int val_type;
                val_type = value.getType().getValue();
                statement.bindLong(12, val_type);
                // The id is bound a second time for the WHERE clause; since both bindings use the
                // same value, this adapter cannot move a row to a new id.
                statement.bindLong(13, value.getId());
            }
        };
        // One shared statement per DAO; SharedSQLiteStatement hands out its compiled statement
        // through acquire and expects release after each use.
        this.setFreeStatement = new SetImageFreeStatement(__db);
    }

    /**
     * free and id are passed to the callable in that order, together with this DAO.
     */
    @Override
    public final Object setFree(int free, long id, Continuation continuation) {
        // true runs the update as a write in a transaction context.
        return CoroutinesRoom.execute(this.database, true, new SetFreeCallable(this, free, id), continuation);
    }
}
