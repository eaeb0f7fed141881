/*
 * Maps the row a cursor is positioned on to a PublicAccountModel by calling
 * PublicAccountDao.fromCursor, so DatabaseManager query methods can take it as their RowMapper.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;

class PublicAccountCursorMapper implements DatabaseManager.RowMapper<PublicAccountModel> {

    final PublicAccountDao dao;

    PublicAccountCursorMapper( PublicAccountDao publicAccountDao) {
        this.dao = publicAccountDao;
    }

    @Override // com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper
    public PublicAccountModel mapRow( Cursor cursor) {
        return this.dao.fromCursor(cursor);
    }
}
