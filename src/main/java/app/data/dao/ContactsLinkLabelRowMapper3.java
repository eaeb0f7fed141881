/*
 * Adapts ContactsLinkLabelDao to DatabaseManager's row-mapper interface, turning every cursor row
 * into a Contacts_Link_Lable_Model through the DAO's fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.Contacts_Link_Lable_Model;

class ContactsLinkLabelRowMapper3 implements DatabaseManager.RowMapper<Contacts_Link_Lable_Model> {
    final ContactsLinkLabelDao labelDao;
    ContactsLinkLabelRowMapper3(ContactsLinkLabelDao labelDao) { this.labelDao = labelDao; }
    @Override
    public Contacts_Link_Lable_Model mapRow(Cursor cursor) { return labelDao.fromCursor(cursor); }
}
