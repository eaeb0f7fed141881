/*
 * Sets the given state on each listed account and writes it with the DAO's REPLACE statement,
 * walking from the list's last element to its first inside one transaction.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;

import java.util.List;

class PublicAccountStateTransaction implements DatabaseManager.TransactionBody {
    final PublicAccountDao dao;
    final List list;
    final int state;
    PublicAccountStateTransaction(PublicAccountDao dao, List list, int state) { this.dao = dao; this.list = list; this.state = state; }
    @Override
    public void run(SQLiteDatabase db) { { for (int i = list.size() - 1; i >= 0; i--) { PublicAccountModel m = (PublicAccountModel) list.get(i);
            m.setaccount_state(state);
            db.execSQL(dao.buildReplaceSql(m));
        } }; } }
