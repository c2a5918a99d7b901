/*
 * Loads every wallpaperImage row whose type matches a bound code and maps each one, in cursor
 * order, to a WallpaperImage. The DAO's findByType binds the enum's int value and runs an instance
 * once through CoroutinesRoom with a cancellation signal. Unlike the favorites callable, this one
 * releases its query when call ends, so each instance is single-use.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.example.lib_room.entity.Converters;
import com.example.lib_room.entity.WallpaperImage;
import com.example.lib_room.entity.WallpaperType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImagesByTypeCallable implements Callable<List<? extends WallpaperImage>> {

    public final WallpaperImageDaoImpl dao;

    public final RoomSQLiteQuery query;

    public ImagesByTypeCallable(WallpaperImageDaoImpl dao, RoomSQLiteQuery query) {

        this.dao = dao;
        this.query = query;
    }

    public List call() throws Exception {
        // The cursor is not copied, and no signal is passed here; cancellation comes through the
        // signal findByType gives to CoroutinesRoom.
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);

        List list;
        try {
            // Column positions are resolved by name once; a missing column throws before any row
            // is read, and the finally block still cleans up.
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
            // The list is presized to the row count, and no match gives an empty list. Because the
            // SQL sorts by cntLike descending, rows with cntLike 12, 40 and 7 arrive as 40, 12, 7.
            List<WallpaperImage> _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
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
                String _tmp = _cursor.isNull(_cursorIndexOfPictures) ? null : _cursor.getString(_cursorIndexOfPictures);
                _item.setPictures(Converters.toLayer3D(_tmp));
                int typeValue = _cursor.getInt(_cursorIndexOfType);
                // Every row here carries the bound code, which fromValue maps back to the
                // WallpaperType the caller asked for.
                _item.setType(WallpaperType.Companion.fromValue(typeValue));
                _result.add(_item);
            }

            list = _result;
        } finally {
            // Releasing in finally returns the query to Room's pool even when mapping throws.
            _cursor.close();
            this.query.release();
        }

        return list;
    }
}
