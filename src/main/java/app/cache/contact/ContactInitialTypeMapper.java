/*
 * Builds a Contacts_Model from the cursor's current row by calling ContactDao.fromCursor, and
 * keeps only the DAO reference as state.
 */
package app.cache.contact;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.contact.Contacts_Model;

class ContactInitialTypeMapper implements DatabaseManager.RowMapper<Contacts_Model>{
    final ContactDao repository;

    ContactInitialTypeMapper(ContactDao repository) {
        this.repository = repository;
    }

    @Override
    public Contacts_Model mapRow(Cursor cursor) {
        return repository.fromCursor(cursor);
    }
}
