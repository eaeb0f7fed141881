package shake.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.shake.ShakeAShakeModel;

/**
 * Maps cursor rows to shake models for the selection-bearing query.
 */
class ShakeFilteredRowMapper implements DatabaseManager.RowMapper<ShakeAShakeModel> {
    final ShakeDao dao;

    ShakeFilteredRowMapper(ShakeDao dao) {
        this.dao = dao;
    }

    /**
     * Uses the same DAO mapping as the unfiltered mapper, so both paths return identical models.
     */
    @Override
    public ShakeAShakeModel mapRow(Cursor cursor) {
        return dao.cursorToModel(cursor);
    }
}
