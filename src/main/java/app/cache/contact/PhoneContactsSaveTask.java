/*
 * Upserts a phone-number-to-name map into PhoneContracts, choosing insert or update by asking
 * PhoneContactsCache whether the number is known, then adds the new model to the cache. Each row
 * stores the name's pinyin spelling from StringUtil.getPinYin. Besides running as a transaction
 * body, it begins, marks successful and ends a transaction on db itself.
 */
package app.cache.contact;

import android.database.sqlite.SQLiteDatabase;

import app.state.cache.PhoneContactsCache;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PhoneContacts_Model;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

class PhoneContactsSaveTask implements DatabaseManager.TransactionBody {

    final PhoneContactsDao dao;
    final HashMap phoneMap;

    PhoneContactsSaveTask(PhoneContactsDao dao, HashMap phoneMap) {
        this.dao = dao;
        this.phoneMap = phoneMap;
    }

    @Override
    public void run(SQLiteDatabase db) {
        db.beginTransaction();

        Set set = phoneMap.keySet();
        for (Iterator phone = set.iterator(); phone.hasNext(); ) {
            String phoneNumber = (String) phone.next();
            String name = (String) phoneMap.get(phoneNumber);
            // Entries with a null name are skipped.
            if (name != null) {
                LogUtils.debug("PhoneContacts------------" + phoneNumber + "--" + name + "--");
                // A failure on one entry is printed and the loop goes on, so the other entries are
                // still written.
                try {
                    PhoneContacts_Model model = new PhoneContacts_Model();
                    model.setPhoneContacts_Name(name);
                    model.setPhoneContacts_PhoneNumber(phoneNumber);
                    String fullSpell = StringUtil.getPinYin(name);
                    model.setPhoneContacts_fullspell(fullSpell);
                    // The choice rests on the cache, not the table, so the cache has to reflect
                    // the table's numbers for the update branch to be taken.
                    boolean exist = PhoneContactsCache.getInstance().containsNumber(phoneNumber);
                    if (!exist) {
                        db.execSQL("insert  INTO  PhoneContracts(PhoneContracts_Name,PhoneContracts_PhoneNumber,PhoneContracts_isVisible,PhoneContacts_FullSpell)VALUES(?,?,1,?);",
                                new Object[]{name, phoneNumber, fullSpell});
                    } else {
                        // Also makes a row hidden earlier visible again.
                        db.execSQL("update PhoneContracts set PhoneContracts_Name=?,PhoneContacts_FullSpell=?,PhoneContracts_isVisible=1 where PhoneContracts_PhoneNumber=?;",
                                new Object[]{name, fullSpell, phoneNumber});
                    }
                    // The cached model holds only name, number and spelling, not row ID or state.
                    PhoneContactsCache.getInstance().add(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        LogUtils.debug("--------------end------PhoneContacts------------------");
    }
}
