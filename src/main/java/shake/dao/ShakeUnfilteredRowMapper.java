package shake.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.shake.ShakeAShakeModel;

/**
 * Maps cursor rows to shake models for the unfiltered query of all records.
 */
class ShakeUnfilteredRowMapper implements DatabaseManager.RowMapper<ShakeAShakeModel> {
    final ShakeDao dao;

    /**
     * Delegates to the DAO so both query paths share one column-to-field mapping.
     */
    ShakeUnfilteredRowMapper(ShakeDao dao) {
        this.dao = dao;
    }

    @Override
    public ShakeAShakeModel mapRow(Cursor cursor) {
        return dao.cursorToModel(cursor);
    }
}
