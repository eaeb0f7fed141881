/*
 * Turns rows of a DatabaseManager query into ContactInterestModel objects; all column reading
 * lives in ContactInterestDao.fromCursor, so a column change there applies to this mapper too.
 */
package app.cache.contact;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ContactInterestModel;

class ContactInterestUserIdMapper implements DatabaseManager.RowMapper<ContactInterestModel> {

    final ContactInterestDao dao;

    ContactInterestUserIdMapper(ContactInterestDao dao) {
        this.dao = dao;
    }

    @Override
    public ContactInterestModel mapRow(Cursor c) {
        return dao.fromCursor(c);
    }
}
