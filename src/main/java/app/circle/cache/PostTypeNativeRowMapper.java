/*
 * Used by PostTypeDao.existsForCircle; rows are built by the owner's readRow, though that method
 * only checks whether any came back.
 */
package app.circle.cache;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_posttype;

class PostTypeNativeRowMapper implements DatabaseManager.RowMapper<circle_posttype> {
    final PostTypeDao owner;

    PostTypeNativeRowMapper(PostTypeDao owner) {
        this.owner = owner;
    }

    @Override
    public circle_posttype mapRow(Cursor cursor) {
        return owner.readRow(cursor);
    }
}
