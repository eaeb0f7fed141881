/*
 * Transaction body that empties the contact link label table through the DAO, then writes each
 * model in the list into DBN_Contacts_Link_Lable with REPLACE INTO, one statement per model.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.Contacts_Link_Lable_Model;

import java.util.List;

class ContactsLinkLabelReplaceTransaction implements DatabaseManager.TransactionBody {
    final ContactsLinkLabelDao labelDao;
    final List list;
    ContactsLinkLabelReplaceTransaction(ContactsLinkLabelDao labelDao, List list) { this.labelDao = labelDao; this.list = list; }
    @Override
    public void run(SQLiteDatabase db) { { labelDao.deleteAll(); for (Object x : list) { Contacts_Link_Lable_Model m = (Contacts_Link_Lable_Model) x;
            String sql = "Replace  INTO  DBN_Contacts_Link_Lable (Contacts_Link_Lable_ContantArchiveId,Contacts_Link_Lable_LableCode,Contacts_Link_Lable_DateTimer,Contacts_Link_Lable_Code,Contacts_Link_Lable_Archive_id) VALUES (?,?,?,?,?);";
            // Every field is bound through String.valueOf, so a null object field is stored as the
            // text "null" rather than SQL NULL.
            db.execSQL(sql, new Object[]{String.valueOf(m.Contacts_Link_Lable_ContantArchiveId), String.valueOf(m.Contacts_Link_Lable_LableCode), String.valueOf(m.Contacts_Link_Lable_DateTimer), String.valueOf(m.Contacts_Link_Lable_Code), String.valueOf(m.Contacts_Link_Lable_Archive_id)}); } }; } }
