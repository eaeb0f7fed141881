/*
 * Rewrites every listed account with an order value taken from its list position, using the DAO's
 * REPLACE statement inside one transaction.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;

import java.util.List;

class PublicAccountOrderTransaction implements DatabaseManager.TransactionBody {
    final PublicAccountDao dao;
    final List list;
    PublicAccountOrderTransaction(PublicAccountDao dao, List list) { this.dao = dao; this.list = list; }
    /**
     * The first of n models gets order n and the last gets 1; three models get 3, 2 and 1.
     */
    @Override
    public void run(SQLiteDatabase db) { { for (int i = 0; i < list.size(); i++) { PublicAccountModel m = (PublicAccountModel) list.get(i); m.setaccount_order(list.size() - i); db.execSQL(dao.buildReplaceSql(m)); } }; } }
