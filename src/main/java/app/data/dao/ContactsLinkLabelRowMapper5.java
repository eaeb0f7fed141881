/*
 * Converts each cursor row into a Contacts_Link_Lable_Model for DatabaseManager queries; the
 * returned object is the one built by ContactsLinkLabelDao.fromCursor, which reads the label
 * columns.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.Contacts_Link_Lable_Model;

class ContactsLinkLabelRowMapper5 implements DatabaseManager.RowMapper<Contacts_Link_Lable_Model> {
    final ContactsLinkLabelDao labelDao;
    ContactsLinkLabelRowMapper5(ContactsLinkLabelDao labelDao) { this.labelDao = labelDao; }
    @Override
    public Contacts_Link_Lable_Model mapRow(Cursor cursor) {
        Contacts_Link_Lable_Model bean = new Contacts_Link_Lable_Model();
        return labelDao.fromCursor(cursor);
    }
}
