/*
 * Converts each cursor row into a PublicAccountModel for DatabaseManager queries by delegating to
 * PublicAccountDao.fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;

class PublicAccountRowMapper implements DatabaseManager.RowMapper<PublicAccountModel> {
    final PublicAccountDao publicAccountDao;
    PublicAccountRowMapper(PublicAccountDao publicAccountDao) { this.publicAccountDao = publicAccountDao; }
    @Override
    public PublicAccountModel mapRow(Cursor cursor) { return publicAccountDao.fromCursor(cursor); }
}
