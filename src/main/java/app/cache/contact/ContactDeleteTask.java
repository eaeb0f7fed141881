/*
 * Removes contacts from dbn_contacts by archive id, then passes each archive id with state 2 to
 * PhoneContactsDao.
 */
package app.cache.contact;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.contact.Contacts_Model;

import java.util.List;

/**
 * 删除联系人并更新手机联系人状态
 */
class ContactDeleteTask implements DatabaseManager.TransactionBody {
    final ContactDao repository;
    final List contacts;

    ContactDeleteTask(ContactDao repository, List contacts) {

        this.repository = repository;
        this.contacts = contacts;
    }

    @Override
    public void run(SQLiteDatabase db) {
        // The statement is compiled once and reused for every contact. Its bindings are cleared
        // after each execute, and the finally block closes it even when binding or execution
        // throws.
        SQLiteStatement statement = db.compileStatement("DELETE FROM  " + " " + "dbn_contacts" + " "
                + "where contacts_archiveId=?");
        try {
            for (Object c : contacts) {
                Contacts_Model contact = (Contacts_Model) c;
                statement.bindString(1, contact.getArchiveId());
                statement.execute();
                statement.clearBindings();
            }
        } finally {
            statement.close();
        }
        // This loop runs only after every delete has executed, so an exception during the deletes
        // skips all the state updates.
        for (Object c : contacts) {
            Contacts_Model contact = (Contacts_Model) c;
            PhoneContactsDao.getInstance().updateState(contact.getArchiveId(), 2);
        }
    }
}
