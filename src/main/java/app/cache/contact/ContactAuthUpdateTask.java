/*
 * Transaction body that sets contacts_authentication on dbn_contacts rows matched by
 * contacts_archiveId, running one UPDATE for each map in the list.
 */
package app.cache.contact;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;

import java.util.HashMap;
import java.util.List;

class ContactAuthUpdateTask implements DatabaseManager.TransactionBody {
    final ContactDao repository;
    final List contacts;
    
    ContactAuthUpdateTask(ContactDao repository, List contacts) {
        
        this.repository = repository;
        this.contacts = contacts;
    }
    
    
    @Override 
    public void run(SQLiteDatabase db) {
        if (contacts.size() > 0) {
            for (Object c : contacts) {
                // The cast sits outside the try, so an element that is not a HashMap throws out of
                // run. String.valueOf of a missing key binds the text "null".
                HashMap cListMap = (HashMap) c;
                // A failed UPDATE is printed and does not leave run, so the entries after it are
                // still updated.
                try {
                    db.execSQL("update  " + "dbn_contacts"  
                            + " set " + "contacts_authentication=?" 
                            + " where " + "contacts_archiveId=?",
                            new Object[] { String.valueOf((String) cListMap.get("authentication")),
                                    String.valueOf((String) cListMap.get("archiveId")) });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
