/*
 * For each listed account, runs the DAO's UPDATE statement when the account already exists and its
 * REPLACE statement otherwise, all in one transaction.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;

import java.util.List;

class PublicAccountUpsertTransaction implements DatabaseManager.TransactionBody {
    final PublicAccountDao dao;
    final List list;
    PublicAccountUpsertTransaction(PublicAccountDao dao, List list) { this.dao = dao; this.list = list; }
    /**
     * The existence check goes through the shared PublicAccountDao instance rather than the dao
     * field.
     */
    @Override
    public void run(SQLiteDatabase db) { { for (int i = 0; i < list.size(); i++) { PublicAccountModel m = (PublicAccountModel) list.get(i); if(PublicAccountDao.getInstance().exists(m.getaccount_accountid())){ db.execSQL(dao.buildUpdateSql(m));
        }else{ db.execSQL(dao.buildReplaceSql(m)); } } }; } }
