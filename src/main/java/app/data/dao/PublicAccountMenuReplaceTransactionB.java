/*
 * Transaction body for a non-null menu list. It calls dao.countByAccount for the account, then
 * executes one buildReplaceSql statement per menu. A null list does nothing. A
 * non-publicAccountMenuModel element throws ClassCastException.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.publicAccountMenuModel;

import java.util.List;

class PublicAccountMenuReplaceTransactionB implements DatabaseManager.TransactionBody {
    final PublicAccountMenuDao dao;
    final List menus;
    final String accountId;

    PublicAccountMenuReplaceTransactionB(PublicAccountMenuDao dao, List menus, String accountId) {
        this.dao = dao;
        this.menus = menus;
        this.accountId = accountId;
    }

    @Override
    public void run(SQLiteDatabase database) {
        if (menus != null) {
            dao.countByAccount(accountId);
            for (Object menu : menus) {
                database.execSQL(dao.buildReplaceSql( (publicAccountMenuModel) menu));
            }
        }
    }

}
