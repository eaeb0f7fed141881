/*
 * Transaction body that, for each PublicAccountModel in the list, deletes the dbn_chat_messagelist
 * rows whose msgList_publicid matches the account's account_accountid. It deletes no account rows.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;

import java.util.List;

class PublicAccountDeleter implements DatabaseManager.TransactionBody {

    final PublicAccountDao owner;

    final List accounts;

    PublicAccountDeleter( PublicAccountDao publicAccountDao, List list) {
        this.owner = publicAccountDao;
        this.accounts = list;
    }

    @Override // com.dorravex.OAConnect.data.db.DatabaseManager.TransactionBody
    public void run( SQLiteDatabase db) {
        for (PublicAccountModel item : (List<PublicAccountModel>) this.accounts) {
            String sql = "DELETE FROM   dbn_chat_messagelist where msgList_publicid=?";
            // The account id is bound as a parameter, so it never becomes part of the SQL text.
            db.execSQL(sql, new Object[]{item.account_accountid});
        }
    }
}
