/*
 * Row mapper used by BaseDao.queryList: each call logs the cursor's total row count under the
 * dao's tag, then returns the model from fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.util.MyLogUtil;

class QueryListRowMapper implements com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper {
    final BaseDao dao;

    QueryListRowMapper(BaseDao baseDao) {
        this.dao = baseDao;
    }

    @Override
    public Object mapRow(Cursor cursor) {
        MyLogUtil.write(dao.initTag() + "---queryList--cursor.size:" + cursor.getCount());
        return dao.fromCursor(cursor);
    }
}
