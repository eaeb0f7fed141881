/*
 * Transaction body that writes each Contacts_Model in the list into dbn_contacts with REPLACE INTO
 * across 13 columns, one statement per contact.
 */
package app.cache.contact;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.contact.Contacts_Model;

import java.util.List;

class ContactInsertTask implements DatabaseManager.TransactionBody {
    final ContactDao repository;
    final List contacts;

    ContactInsertTask(ContactDao repository, List contacts) {

        this.repository = repository;
        this.contacts = contacts;
    }

    @Override
    public void run(SQLiteDatabase db) {
        // Nothing here catches exceptions, so a bad element or a failed write propagates out of
        // run. That includes a ClassCastException from an element that is not a Contacts_Model.
        for (Object c : contacts) {
            Contacts_Model contact = (Contacts_Model) c;

            // Values pair with columns by position. For example, getRealName goes into
            // contacts_userName, getFullSpell into contacts_Pinying, getRemarkName into
            // contacts_AliasName, getMobilePhone into contacts_Phone and getIsPublic into
            // contacts_isInfo. The "" prefix binds every value as text, so a null getter stores
            // "null" and a user type of 3 stores "3".
            db.execSQL("Replace  INTO  " + "dbn_contacts" + " (" + "contacts_jid" + "," + "contacts_userName" + "," + "contacts_headico" + ","
                    + "contacts_Pinying" + "," + "contacts_type" + "," + "contacts_archiveId" + "," + "contacts_AliasName" + "," + "contacts_nickName"
                    + "," + "contacts_Phone" + "," + "contacts_authentication" + "," + "contacts_loginname" + "," + "contacts_tag" + ","
                    + "contacts_isInfo" + ") " 
                    + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)" + ";",
                    new Object[] {
                            "" + contact.getJid(), "" + contact.getRealName(), "" + contact.getHeadIcon(),
                            "" + contact.getFullSpell(), "" + contact.getUserType(), "" + contact.getArchiveId(),
                            "" + contact.getRemarkName(), "" + contact.getNickName(), "" + contact.getMobilePhone(),
                            "" + contact.getAuthentication(), "" + contact.getLoginName(), "" + contact.getTag(),
                            "" + contact.getIsPublic() });

        }

    }
}
