package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.dbn_Synchronous_Model;

/**
 * Adapts SynchronousDao.fromCursor to RowMapper, so query helpers build one dbn_Synchronous_Model
 * per cursor row.
 */
class SynchronousRowMapperB implements DatabaseManager.RowMapper<dbn_Synchronous_Model> {
    final SynchronousDao delegate;

    SynchronousRowMapperB(SynchronousDao synchronousDao) {
        this.delegate = synchronousDao;
    }

    @Override
    public dbn_Synchronous_Model mapRow(Cursor cursor) {
        return this.delegate.fromCursor(cursor);
    }
}
