/*
 * Row mapper turning each cursor row into a RoomfileManager_Model by calling fromCursor on the
 * RoomFileDao passed in.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper;
import com.dorravex.OAConnect.model.RoomfileManager_Model;

class RoomfileRowMapper implements RowMapper<RoomfileManager_Model> {
    final RoomFileDao dao;

    RoomfileRowMapper(
            RoomFileDao dao) {
        this.dao = dao;
    }

    @Override
    public RoomfileManager_Model mapRow(Cursor cursor) {
        return dao.fromCursor(cursor);
    }
}
