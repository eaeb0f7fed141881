/*
 * Maps one cursor row to a circle_info_posttype by delegating to CircleInfoPostTypeDao.fromCursor;
 * queryAll uses it.
 */
package app.circle.cache;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_info_posttype;

class PostTypeAllMapper implements DatabaseManager.RowMapper<circle_info_posttype> {
    final CircleInfoPostTypeDao dao;

    PostTypeAllMapper(CircleInfoPostTypeDao dao) {
        this.dao = dao;
    }

    @Override
    public circle_info_posttype mapRow(Cursor cursor) {
        return dao.fromCursor(cursor);
    }
}
