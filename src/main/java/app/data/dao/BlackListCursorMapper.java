/*
 * Adapts BlackListDao.fromCursor to the DatabaseManager row mapper interface, so the DAO itself
 * converts each row.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.BlackListModel;

class BlackListCursorMapper implements DatabaseManager.RowMapper<BlackListModel> {

  final BlackListDao dao;

  BlackListCursorMapper(BlackListDao dao) {
    this.dao = dao;
  }

  @Override public BlackListModel mapRow(Cursor c) {
    return dao.fromCursor(c);
  }
}
