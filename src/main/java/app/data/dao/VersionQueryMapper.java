/*
 * Adapts VersionDao.fromCursor to DatabaseManager.RowMapper, so that queryVersions gets one
 * Version_Model for each cursor row.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.Version_Model;

class VersionQueryMapper implements DatabaseManager.RowMapper<Version_Model> {
    final VersionDao delegate;

    VersionQueryMapper(VersionDao versionDao) {
        this.delegate = versionDao;
    }

    @Override
    public Version_Model mapRow(Cursor cursor) {
        return this.delegate.fromCursor(cursor);
    }
}
