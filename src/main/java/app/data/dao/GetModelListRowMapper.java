/*
 * Row mapper used by BaseDao.queryWhere: each call logs the cursor's total row count under the
 * dao's tag, then returns the model that fromCursor builds.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.util.MyLogUtil;

class GetModelListRowMapper implements com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper {
    final BaseDao dao;

    GetModelListRowMapper(BaseDao baseDao) {
        this.dao = baseDao;
    }

    @Override
    public Object mapRow(Cursor cursor) {
        MyLogUtil.write(this.dao.initTag() + "---getModelList--cursor.size:" + cursor.getCount());
        return this.dao.fromCursor(cursor);
    }
}
