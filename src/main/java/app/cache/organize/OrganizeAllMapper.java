/*
 * Row mapper used by OrganizeDao.queryWhere5 that builds each OrganizeModel from a cursor row
 * through the dao's fromCursor.
 */
package app.cache.organize;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.organize.OrganizeModel;

class OrganizeAllMapper implements DatabaseManager.RowMapper<OrganizeModel> {

    final OrganizeDao dao;

    OrganizeAllMapper(OrganizeDao dao) {
        this.dao = dao;
    }

    @Override
    public OrganizeModel mapRow(Cursor cursor) {
        return dao.fromCursor(cursor);
    }
}
