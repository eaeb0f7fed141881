/*
 * Writes a list of contact-interest models into the DAO's table as a transaction body that
 * DatabaseManager runs. Each element is cast to ContactInterestModel and written as one REPLACE
 * row, so a row with a conflicting unique key is swapped out rather than duplicated.
 */
package app.cache.contact;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ContactInterestModel;
import com.solvotro.base.util.LogUtils;

import java.util.Iterator;
import java.util.List;

class ContactInterestInsertTask implements DatabaseManager.TransactionBody {

    final ContactInterestDao dao;
    final List contacts;

    ContactInterestInsertTask(ContactInterestDao dao, List contacts) {
        this.dao = dao;
        this.contacts = contacts;
    }

    @Override
    public void run(SQLiteDatabase db) {
        Iterator iterator = this.contacts.iterator();
        while (iterator.hasNext()) {
            ContactInterestModel model = (ContactInterestModel) iterator.next();
            // Only the table name is joined into the text; userId, userName and userIcon go in as
            // bound arguments, so quotes in a name need no escaping.
            String sql = "Replace  INTO  " + dao.tableName + "(userId,userName,userIcon) VALUES (?,?,?);";
            db.execSQL(sql, new Object[]{model.getUserId(), model.getUserName(), model.getUserIcon()});
            LogUtils.debug("--------------------BeginTraceContactsInters:" + sql);
        }
    }
}
