/*
 * Deletes every listed account through the DAO, then writes each one back with the given state
 * using the DAO's REPLACE statement, all inside one transaction.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;

import java.util.List;

class PublicAccountStateClearTransaction implements DatabaseManager.TransactionBody {
    final PublicAccountDao dao;
    final List list;
    final int state;
    PublicAccountStateClearTransaction(PublicAccountDao dao, List list, int state) { this.dao = dao; this.list = list; this.state = state; }
    @Override
    public void run(SQLiteDatabase db) { { if (list.size() > 0) {
            // The second loop runs from the last element to the first, so the list's last account
            // is written first.
            for (Object x : list) { PublicAccountModel m = (PublicAccountModel) x; dao.deleteById(m.getaccount_accountid()); } } for (int i = list.size() - 1; i >= 0; i--) { PublicAccountModel m = (PublicAccountModel) list.get(i);
            m.setaccount_state(state);
            db.execSQL(dao.buildReplaceSql(m));
        } }; } }
