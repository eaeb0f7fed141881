/*
 * Used by PostTypeDao.findAll: hands each cursor row to the owner's readRow to build a
 * circle_posttype, with no mapping of its own.
 */
package app.circle.cache;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_posttype;

class PostTypeAllRowMapper implements DatabaseManager.RowMapper<circle_posttype> {
    final PostTypeDao owner;

    PostTypeAllRowMapper(PostTypeDao owner) {
        this.owner = owner;
    }

    @Override
    public circle_posttype mapRow(Cursor cursor) {
        return owner.readRow(cursor);
    }
}
