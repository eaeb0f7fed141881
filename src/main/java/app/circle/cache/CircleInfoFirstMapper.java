/*
 * Maps one cursor row to a circle_info by delegating to CircleInfoDao.fromCursor; getFirstCircle
 * uses it.
 */
package app.circle.cache;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_info;

class CircleInfoFirstMapper implements DatabaseManager.RowMapper<circle_info> {
    final CircleInfoDao dao;

    CircleInfoFirstMapper(CircleInfoDao dao) {
        this.dao = dao;
    }

    @Override
    public circle_info mapRow(Cursor cursor) {
        return dao.fromCursor(cursor);
    }
}
