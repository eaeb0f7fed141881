/*
 * Turns one cursor row into an AppRecord by passing each mapRow call to the AppRecordDao it was
 * built with, so column reading lives there.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.AppRecord;

class AppRecordCursorMapper implements DatabaseManager.RowMapper<AppRecord> {
    final AppRecordDao appRecordDao;

    AppRecordCursorMapper(AppRecordDao appRecordDao) {
        this.appRecordDao = appRecordDao;
    }

    @Override
    public AppRecord mapRow(Cursor c) {
        return appRecordDao.fromCursor(c);
    }
}
