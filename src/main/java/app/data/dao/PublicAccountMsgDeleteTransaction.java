/*
 * For each listed public account, deletes the rows of the DAO's message list table whose
 * msgList_publicid equals that account's id, all in one transaction.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;

import java.util.List;

class PublicAccountMsgDeleteTransaction implements DatabaseManager.TransactionBody {
    final ChatMessageListDao dao;
    final List list;
    PublicAccountMsgDeleteTransaction(ChatMessageListDao dao, List list) { this.dao = dao; this.list = list; }
    @Override
    public void run(SQLiteDatabase db) { { for (Object x : list) { PublicAccountModel m = (PublicAccountModel) x; db.execSQL("delete from " + dao.tableName + " where msgList_publicid=?", new Object[]{String.valueOf(m.getaccount_accountid())}); } }; } }
