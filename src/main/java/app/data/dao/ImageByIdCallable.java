/*
 * Runs a bound single-row lookup on the wallpaperImage table and maps the first row to a
 * WallpaperImage, or returns null when nothing matches. The DAO's findById binds the requested id
 * and runs an instance once through CoroutinesRoom. Both the cursor and the query are freed in the
 * finally block, so each instance serves one call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.example.lib_room.entity.Converters;
import com.example.lib_room.entity.WallpaperImage;
import com.example.lib_room.entity.WallpaperType;

import java.util.concurrent.Callable;

public final class ImageByIdCallable implements Callable<WallpaperImage> {

    public final WallpaperImageDaoImpl dao;

    public final RoomSQLiteQuery query;

    public WallpaperImage call() throws Exception {
        // No signal reaches the query itself; the one findById creates is given only to
        // CoroutinesRoom.execute.
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);

        WallpaperImage _result;
        try {
            // Column lookups happen before checking for a row, so a missing column throws even
            // when the table holds no match.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfWallpaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaperId");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            int _cursorIndexOfFavoriteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteDate");
            int _cursorIndexOfCntLike = CursorUtil.getColumnIndexOrThrow(_cursor, "cntLike");
            int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
            int _cursorIndexOfPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // moveToFirst is false for an empty result, and any rows past the first are ignored.
            // For example, findById(5) with no row whose id is 5 returns null.
            if (_cursor.moveToFirst()) {
                WallpaperImage _item = new WallpaperImage();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setWallpaperId(_cursor.getLong(_cursorIndexOfWallpaperId));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setThumbnail(_cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail));
                _item.setFree(_cursor.getInt(_cursorIndexOfFree));
                _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
                _item.setFavorite(_cursor.getInt(_cursorIndexOfFavorite));
                _item.setFavoriteDate(_cursor.getLong(_cursorIndexOfFavoriteDate));
                _item.setCntLike(_cursor.getLong(_cursorIndexOfCntLike));
                _item.setPreview(_cursor.isNull(_cursorIndexOfPreview) ? null : _cursor.getString(_cursorIndexOfPreview));
                // A null pictures value is still handed to the converter rather than skipped.
                String _tmp = _cursor.isNull(_cursorIndexOfPictures) ? null : _cursor.getString(_cursorIndexOfPictures);
                _item.setPictures(Converters.toLayer3D(_tmp));
                int typeValue = _cursor.getInt(_cursorIndexOfType);
                _item.setType(WallpaperType.Companion.fromValue(typeValue));
                _result = _item;
            } else {
                _result = null;
            }
        } finally {
            // Closing and releasing run whether mapping succeeds or throws; release returns the
            // query to Room's pool, so call is not to be repeated on the same instance.
            _cursor.close();
            this.query.release();
        }

        return _result;
    }

    public ImageByIdCallable(WallpaperImageDaoImpl dao, RoomSQLiteQuery query) {

        this.dao = dao;
        this.query = query;
    }
}
