/*
 * Deletes the dbn_publicAccount row of each listed public account, matching on account_accountid,
 * inside the caller's transaction, and logs the SQL text after each delete.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.solvotro.base.util.LogUtils;

import java.util.List;

class PublicAccountDeleteTransaction implements DatabaseManager.TransactionBody {
    final PublicAccountDao dao;
    final List list;
    PublicAccountDeleteTransaction(PublicAccountDao dao, List list) { this.dao = dao; this.list = list; }
    @Override
    public void run(SQLiteDatabase db) { { for (Object x : list) { PublicAccountModel m = (PublicAccountModel) x;
            // The in-memory model is set to state 1 before its row is deleted, so callers still
            // holding the list see the change.
            m.setaccount_state(1);
            String sql ="DELETE FROM   dbn_publicAccount where account_accountid=?";
            db.execSQL(sql, new Object[]{String.valueOf(m.account_accountid)});
            LogUtils.info(sql);
        } }; } }
