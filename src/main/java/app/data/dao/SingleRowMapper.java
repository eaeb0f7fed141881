/*
 * Row mapper used by BaseDao.queryFirst; it builds the model from the cursor through the dao's
 * fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

class SingleRowMapper implements com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper {
    final BaseDao dao;

    SingleRowMapper(BaseDao baseDao) {
        this.dao = baseDao;
    }

    @Override
    public Object mapRow(Cursor cursor) {
        return this.dao.fromCursor(cursor);
    }
}
