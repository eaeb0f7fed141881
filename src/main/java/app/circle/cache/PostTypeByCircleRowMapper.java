/*
 * Used by PostTypeDao.findByCircle: each joined row is built by the owner's readRow, so the join
 * must select every column readRow reads.
 */
package app.circle.cache;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_posttype;

class PostTypeByCircleRowMapper implements DatabaseManager.RowMapper<circle_posttype> {
    final PostTypeDao owner;

    PostTypeByCircleRowMapper(PostTypeDao owner) {
        this.owner = owner;
    }

    @Override
    public circle_posttype mapRow(Cursor cursor) {
        return owner.readRow(cursor);
    }
}
