/*
 * Marks each given contact as synced (IsSync 1, state 2) and copies its archive ID, nickname and
 * number into every PhoneContracts row with the same phone number. Two UPDATEs run per contact
 * with the same bound values, one limited to visible rows and one to hidden rows, so each row
 * keeps its visibility. The models passed in are changed in place, and a transaction is begun and
 * committed on db itself.
 */
package app.cache.contact;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PhoneContacts_Model;
import com.solvotro.base.util.LogUtils;

import java.util.Iterator;
import java.util.List;

class PhoneContactsSyncTask implements DatabaseManager.TransactionBody {

    final PhoneContactsDao dao;
    final List contacts;

    PhoneContactsSyncTask(PhoneContactsDao dao, List contacts) {
        this.dao = dao;
        this.contacts = contacts;
    }

    @Override
    public void run(SQLiteDatabase db) {
        db.beginTransaction();
        Iterator iterator = contacts.iterator();
        while (iterator.hasNext()) {
            PhoneContacts_Model model = (PhoneContacts_Model) iterator.next();
            // Set on the model first so the bind array reads them back and the caller's objects
            // show the synced state.
            model.setPhoneContacts_IsSync(1);
            model.setPhoneContacts_State(2);

            // 分别更新可见与不可见的记录
            Object[] bindArgs = new Object[]{
                    model.getPhoneContacts_IsSync(),
                    model.getPhoneContacts_ArchivesID(),
                    model.getPhoneContacts_NickName(),
                    model.getPhoneContacts_PhoneNumber(),
                    model.getPhoneContacts_State(),
                    model.PhoneContacts_PhoneNumber.trim()
            };

            // Placeholders take IsSync, ArchivesID, NickName, Number, State, then the phone
            // number; the phone-number string fills PhoneContracts_Number, and the trimmed number
            // matches rows, so " 123 " finds a stored 123.
            String sql = "update PhoneContracts set PhoneContracts_IsSync=?"
                    + ",PhoneContracts_ArchivesID=?"
                    + ",PhoneContracts_NickName=?"
                    + ",PhoneContracts_Number=?"
                    + ",PhoneContracts_isVisible=1,PhoneContracts_State=?"
                    + " where PhoneContracts_PhoneNumber=?"
                    + " and PhoneContracts_isVisible=1;";

            db.execSQL(sql, bindArgs);

            LogUtils.debug(dao.initTag() + "--1:" + sql);

            // Same values for hidden rows, with isVisible kept at 0, so contacts hidden by
            // hideConfirmedContacts stay hidden.
            sql = "update PhoneContracts set PhoneContracts_IsSync=?"
                    + ",PhoneContracts_ArchivesID=?"
                    + ",PhoneContracts_NickName=?"
                    + ",PhoneContracts_Number=?"
                    + ",PhoneContracts_isVisible=0,PhoneContracts_State=?"
                    + " where PhoneContracts_PhoneNumber=?"
                    + " and PhoneContracts_isVisible=0;";

            db.execSQL(sql, bindArgs);

            LogUtils.debug(dao.initTag() + "--2:" + sql);
            LogUtils.info("PhoneContacts------beginTracSync-------" + model.PhoneContacts_PhoneNumber + "--" + model.PhoneContacts_ArchivesID + "--");
        }
        // Marks the transaction begun above as successful so endTransaction commits it.
        db.setTransactionSuccessful();
        db.endTransaction();
        LogUtils.info(dao.initTag() + "--------------end------PhoneContacts------beginTracSync------------");
    }
}
