/*
 * Adapts PhoneContactsDao to DatabaseManager's RowMapper: each cursor row goes to the DAO's
 * mapCursor, which builds the PhoneContacts_Model that mapRow returns unchanged.
 */
package app.cache.contact;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PhoneContacts_Model;

class PhoneContactsPageMapper implements DatabaseManager.RowMapper<PhoneContacts_Model> {

    final PhoneContactsDao dao;

    PhoneContactsPageMapper(PhoneContactsDao dao) {
        this.dao = dao;
    }

    @Override
    public PhoneContacts_Model mapRow(Cursor c) {
        return dao.mapCursor(c);
    }
}
