/*
 * Maps each row to a Version_Model by reading the version columns directly instead of going
 * through the DAO.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.Version_Model;

class VersionRowMapper implements DatabaseManager.RowMapper<Version_Model> {

  final VersionDao dao;

  VersionRowMapper(VersionDao dao) {
    this.dao = dao;
  }

  @Override
  public Version_Model mapRow(Cursor c) {
    Version_Model model = new Version_Model();

    // All four columns must be present in the query result, and version_number is read as a long.
    model.setversion_id(c.getInt(c.getColumnIndex("version_id")));
    model.setversion_name(c.getString(c.getColumnIndex("version_name")));
    model.setversion_number(c.getLong(c.getColumnIndex("version_number")));
    model.setversion_isNew(c.getString(c.getColumnIndex("version_isNew")));

    return model;
  }

}
