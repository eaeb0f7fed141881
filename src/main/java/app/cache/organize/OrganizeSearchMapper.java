/*
 * Row mapper used by OrganizeDao.getAll3 that turns each cursor row into an OrganizeModel through
 * the dao's fromCursor.
 */
package app.cache.organize;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.organize.OrganizeModel;

class OrganizeSearchMapper implements DatabaseManager.RowMapper<OrganizeModel> {

    final OrganizeDao dao;

    OrganizeSearchMapper(OrganizeDao dao) {
        this.dao = dao;
    }

    @Override
    public OrganizeModel mapRow(Cursor cursor) {
        return dao.fromCursor(cursor);
    }
}
