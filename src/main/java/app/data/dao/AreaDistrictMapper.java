/*
 * Row mapper used by getDistrictAreas, turning each cursor row into a dbn_area_Model by delegating
 * to AreaDao.fromCursor, with no state of its own.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.dbn_area_Model;

class AreaDistrictMapper implements DatabaseManager.RowMapper<dbn_area_Model> {
    final AreaDao areaDao;

    AreaDistrictMapper(AreaDao areaDao) {
        this.areaDao = areaDao;
    }

    @Override
    public dbn_area_Model mapRow(Cursor cursor) {
        return areaDao.fromCursor(cursor);
    }
}
