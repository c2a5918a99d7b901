/*
 * Reads every row that a bound query returns from the wallpaperImage table and turns each into a
 * WallpaperImage, keeping the cursor's row order. The DAO's getFavorites hands an instance to
 * Room's invalidation tracker, whose LiveData calls call again each time the wallpaperImage table
 * changes. The same bound query therefore runs many times, so call closes its cursor but leaves
 * the query in place.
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

public final class FavoriteImagesCallable implements Callable<List<? extends WallpaperImage>> {

    public final WallpaperImageDaoImpl dao;

    public final RoomSQLiteQuery query;

    public List call() throws Exception {
        // The cursor is not copied, and no cancellation signal is passed, so a refresh runs until
        // the cursor is read out.
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);

        List list;
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws here, and the finally block still closes the cursor.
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
            // The list is presized to the row count, and no match gives an empty list, never null.
            // Because the favorites SQL sorts by favoriteDate descending, rows dated 300, 100 and
            // 200 come back as 300, 200, 100.
            List<WallpaperImage> _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                WallpaperImage _item = new WallpaperImage();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setWallpaperId(_cursor.getLong(_cursorIndexOfWallpaperId));
                // Only title, thumbnail and preview are checked for NULL; the numeric columns are
                // read directly with getInt or getLong.
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setThumbnail(_cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail));
                _item.setFree(_cursor.getInt(_cursorIndexOfFree));
                _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
                _item.setFavorite(_cursor.getInt(_cursorIndexOfFavorite));
                _item.setFavoriteDate(_cursor.getLong(_cursorIndexOfFavoriteDate));
                _item.setCntLike(_cursor.getLong(_cursorIndexOfCntLike));
                _item.setPreview(_cursor.isNull(_cursorIndexOfPreview) ? null : _cursor.getString(_cursorIndexOfPreview));
                // The raw pictures text, null included, goes to the converter, whose Layer3D is
                // stored on the item.
                String _tmp = _cursor.isNull(_cursorIndexOfPictures) ? null : _cursor.getString(_cursorIndexOfPictures);
                _item.setPictures(Converters.toLayer3D(_tmp));
                // The type column holds the int code the adapters write, and fromValue maps it
                // back to a WallpaperType.
                int typeValue = _cursor.getInt(_cursorIndexOfType);
                _item.setType(WallpaperType.Companion.fromValue(typeValue));
                _result.add(_item);
            }

            list = _result;
        } finally {
            _cursor.close();
        }

        return list;
    }

    // the query is reused by every LiveData refresh, so it is released only when this callable is collected
    public final void finalize() {
        this.query.release();
    }

    public FavoriteImagesCallable(WallpaperImageDaoImpl dao, RoomSQLiteQuery query) {

        this.dao = dao;
        this.query = query;
    }
}
