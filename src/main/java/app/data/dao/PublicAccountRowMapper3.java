/*
 * Row mapper that hands each cursor row to PublicAccountDao.fromCursor, so queries return
 * PublicAccountModel objects built by that DAO.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper;
import com.dorravex.OAConnect.model.PublicAccountModel;

class PublicAccountRowMapper3 implements RowMapper<PublicAccountModel> {
    final PublicAccountDao dao;

    PublicAccountRowMapper3(
            PublicAccountDao dao) {
        this.dao = dao;
    }

    @Override
    public PublicAccountModel mapRow(Cursor cursor) {
        return dao.fromCursor(cursor);
    }
}
