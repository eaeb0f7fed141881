/*
 * Adapts LabelDao.fromCursor to DatabaseManager's RowMapper, so each cursor row of a query becomes
 * a Lable_Model built by the owning DAO.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper;
import com.dorravex.OAConnect.model.Lable_Model;

class LableRowMapper implements RowMapper<Lable_Model> {
    final LabelDao dao;

    LableRowMapper(
            LabelDao dao) {
        this.dao = dao;
    }

    @Override
    public Lable_Model mapRow(Cursor cursor) {
        return dao.fromCursor(cursor);
    }
}
