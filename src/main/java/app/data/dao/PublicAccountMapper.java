/*
 * Row mapper that turns each cursor row into a PublicAccountModel by calling toMinimalModel on the
 * PublicAccountDao given to its constructor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;

class PublicAccountMapper implements DatabaseManager.RowMapper<PublicAccountModel> {
    final PublicAccountDao publicAccountDao;

    PublicAccountMapper(PublicAccountDao publicAccountDao) {
        this.publicAccountDao = publicAccountDao;
    }

    @Override
    public PublicAccountModel mapRow(Cursor cursor) {
        return publicAccountDao.toMinimalModel(cursor);
    }
}
