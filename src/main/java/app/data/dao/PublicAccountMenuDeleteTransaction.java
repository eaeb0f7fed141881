/*
 * For each listed public account, removes the rows in dbn_publicAccountMenu whose menu_accountid
 * equals the account's id, within the transaction DatabaseManager runs.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;

import java.util.List;

class PublicAccountMenuDeleteTransaction implements DatabaseManager.TransactionBody {
    final PublicAccountDao dao;
    final List list;
    PublicAccountMenuDeleteTransaction(PublicAccountDao dao, List list) { this.dao = dao; this.list = list; }
    @Override
    public void run(SQLiteDatabase db) { { for (Object x : list) { PublicAccountModel m = (PublicAccountModel) x;
            // Each model's state is set to 1 in memory; only the menu table is changed on disk.
            m.setaccount_state(1);
            String sql ="DELETE FROM   dbn_publicAccountMenu where menu_accountid=?";
            db.execSQL(sql, new Object[]{String.valueOf(m.account_accountid)});
        } }; } }
