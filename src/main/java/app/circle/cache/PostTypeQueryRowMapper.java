/*
 * Used by PostTypeDao.queryList: each cursor row becomes a circle_posttype through the owner's
 * readRow.
 */
package app.circle.cache;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_posttype;

class PostTypeQueryRowMapper implements DatabaseManager.RowMapper<circle_posttype> {
    final PostTypeDao owner;

    PostTypeQueryRowMapper(PostTypeDao owner) {
        this.owner = owner;
    }

    @Override
    public circle_posttype mapRow(Cursor cursor) {
        return owner.readRow(cursor);
    }
}
