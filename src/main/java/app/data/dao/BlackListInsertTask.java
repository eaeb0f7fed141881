/*
 * Writes each given BlackListModel into dbn_Blacklist with one compiled REPLACE statement, so a
 * row that clashes on a unique key is overwritten.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.BlackListModel;

import java.util.List;

class BlackListInsertTask implements DatabaseManager.TransactionBody {

  final BlackListDao dao;
  final List models;

  BlackListInsertTask(BlackListDao dao, List models) {
    this.dao = dao;
    this.models = models;
  }

  @Override
  public void run(SQLiteDatabase db) {
    String sql =
        "Replace  INTO  dbn_Blacklist " +
            "(Blacklist_archiveId,Blacklist_headico,Blacklist_jid,Blacklist_nickName) " +
            "VALUES (?,?,?,?);";
    List<BlackListModel> blacklist = models;

    // The four placeholders are bound in column order, and all four fields must be non-null
    // because bindString rejects null. The statement is closed in finally.
    SQLiteStatement stmt = db.compileStatement(sql);
    try {

      for (BlackListModel model : blacklist) {

        stmt.bindString(1, model.Blacklist_archiveId);
        stmt.bindString(2, model.Blacklist_headico);
        stmt.bindString(3, model.Blacklist_jid);
        stmt.bindString(4, model.Blacklist_nickName);

        stmt.execute();
        stmt.clearBindings();
      }
    } finally {
      stmt.close();
    }
  }
}
