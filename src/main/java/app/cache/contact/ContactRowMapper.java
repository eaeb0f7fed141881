/*
 * Adapts ContactDao.fromCursor to DatabaseManager's row-mapper interface; findByKeywordInitialType
 * uses it to turn each cursor row into a Contacts_Model through the shared DAO.
 */
package app.cache.contact;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.contact.Contacts_Model;

class ContactRowMapper implements DatabaseManager.RowMapper<Contacts_Model> {
    final ContactDao dao;

    ContactRowMapper(ContactDao dao) {
        this.dao = dao;
    }

    @Override
    public Contacts_Model mapRow(Cursor cursor) {
        return dao.fromCursor(cursor);
    }
}
