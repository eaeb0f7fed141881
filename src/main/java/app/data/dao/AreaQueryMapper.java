/*
 * Row mapper behind AreaDao.queryAreas, and so behind findByKey and hasArea, that builds each
 * dbn_area_Model through AreaDao.fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.dbn_area_Model;

class AreaQueryMapper implements DatabaseManager.RowMapper<dbn_area_Model> {
    final AreaDao areaDao;

    AreaQueryMapper(AreaDao areaDao) {
        this.areaDao = areaDao;
    }

    @Override
    public dbn_area_Model mapRow(Cursor cursor) {
        return areaDao.fromCursor(cursor);
    }
}
