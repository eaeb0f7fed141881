/*
 * Deletes the dbn_Blacklist rows whose Blacklist_archiveId matches one of the given models,
 * reusing one compiled statement for the whole list.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.BlackListModel;

import java.util.List;

class BlackListDeleteTask implements DatabaseManager.TransactionBody {

  final BlackListDao dao;
  final List models;

  BlackListDeleteTask(BlackListDao dao, List models) {
    this.dao = dao;
    this.models = models;
  }

  @Override
  public void run(SQLiteDatabase db) {
    String sql =
        "DELETE FROM  dbn_Blacklist where Blacklist_archiveId=? ";
    List<BlackListModel> blacklist = models;

    // Bindings are cleared after each row, and the statement is closed in finally even if a delete
    // throws. Every archiveId must be non-null, because bindString rejects null.
    SQLiteStatement stmt = db.compileStatement(sql);
    try {
      for (BlackListModel model : blacklist) {

        stmt.bindString(1, model.Blacklist_archiveId);

        stmt.execute();
        stmt.clearBindings();
      }
    } finally {
      stmt.close();
    }
  }
}
