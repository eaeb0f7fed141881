/*
 * Transaction body that replaces stored contacts in two passes. First every row for each contact's
 * archive id is removed through ContactDao.deleteByArchiveId, then each contact is written with
 * REPLACE INTO across 11 columns. Unlike ContactInsertTask, contacts_loginname and contacts_tag
 * are not written, so rows rewritten here get the table's defaults for those columns. Any write
 * failure is rethrown and ends run.
 */
package app.cache.contact;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.contact.Contacts_Model;

import java.util.List;

class ContactReplaceTask implements DatabaseManager.TransactionBody {
    final ContactDao repository;
    final List contacts;

    ContactReplaceTask(ContactDao repository, List contacts) {

        this.repository = repository;
        this.contacts = contacts;
    }


    @Override 
    public void run(SQLiteDatabase db) {
        // 先按档案 id 删除
        if (contacts.size() > 0) {
            for (Object c : contacts) {
                Contacts_Model contact = (Contacts_Model) c;
                // The deletes go through the DAO, not the db handle passed to run. Doing every
                // delete before any write means a later contact in the list cannot remove a row
                // already written in this same call.
                repository.deleteByArchiveId(contact.getArchiveId());
            }
        }
        // 一个数据库事务处理过程
        for (Object c : contacts) {
            Contacts_Model contact = (Contacts_Model) c;
            try {
                // The column order here differs from ContactInsertTask: contacts_isInfo comes
                // before contacts_authentication, and the values follow that same order. The ""
                // prefix turns a null getter into the text "null".
                db.execSQL("Replace  INTO  " + "dbn_contacts" + " ("
                        + "contacts_jid" + "," + "contacts_userName" + ","
                        + "contacts_headico" + "," + "contacts_Pinying" + "," + "contacts_type" + ","
                        + "contacts_archiveId" + "," + "contacts_AliasName"+ ","
                        + "contacts_nickName" + "," + "contacts_Phone"

                        + "," + "contacts_isInfo" + "," + "contacts_authentication"
                        + ") " + "VALUES (?,?,?,?,?,?,?,?,?,?,?)"
                        + ";",
                        new Object[] {
                                "" + contact.getJid(),
                                "" + contact.getRealName(),
                                "" + contact.getHeadIcon(),
                                "" + contact.getFullSpell(),
                                "" + contact.getUserType(),
                                "" + contact.getArchiveId(),
                                "" + contact.getRemarkName(),
                                "" + contact.getNickName(),
                                "" + contact.getMobilePhone(),
                                "" + contact.getIsPublic(),
                                "" + contact.getAuthentication() });
            } catch (Exception e) {
                // A failure on any contact aborts the whole transaction, so the deletes are not kept.
                e.printStackTrace();
                throw new RuntimeException(e);
            }

        }


    }
}
