/*
 * Transaction body that writes each listed account's account_isHidden value into
 * dbn_publicAccount, matched by account_accountid, and logs each statement between start and end
 * markers.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.solvotro.base.util.LogUtils;

import java.util.List;

class PublicAccountHiddenUpdater implements DatabaseManager.TransactionBody {

    final PublicAccountDao owner;

    final List accounts;

    PublicAccountHiddenUpdater( PublicAccountDao publicAccountDao, List list) {
        this.owner = publicAccountDao;
        this.accounts = list;
    }

    @Override // com.dorravex.OAConnect.data.db.DatabaseManager.TransactionBody
    public void run( SQLiteDatabase db) {
        LogUtils.debug("======================start=============================");
        for (PublicAccountModel item : (List<PublicAccountModel>) this.accounts) {
            // account_state is set to 1 only on the in-memory model; the update below writes
            // account_isHidden alone.
            item.setaccount_state(1);
            String sql="update dbn_publicAccount set account_isHidden=? where account_accountid=?";
            LogUtils.debug(sql);
            // account_isHidden is bound in its String.valueOf form, and the row is chosen by
            // account_accountid.
            db.execSQL(sql, new Object[]{String.valueOf(item.account_isHidden), item.account_accountid});
        }
        LogUtils.debug("=======================end============================");
    }
}
