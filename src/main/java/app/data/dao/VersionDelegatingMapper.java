/*
 * Row mapper that leaves the Version_Model conversion to VersionDao.fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.Version_Model;

class VersionDelegatingMapper implements DatabaseManager.RowMapper<Version_Model> {

  final VersionDao dao;

  VersionDelegatingMapper(VersionDao dao) {
    this.dao = dao;
  }

  @Override
  public Version_Model mapRow(Cursor c) {
    return dao.fromCursor(c);
  }

}
