/*
 * Cursor-row mapper for CollectionModel results that forwards every row to the fromCursor method
 * of its CollectionDao.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.collection.CollectionModel;

class CollectionSearchMapper implements DatabaseManager.RowMapper<CollectionModel> {
    final CollectionDao collectionDao;

    CollectionSearchMapper(CollectionDao collectionDao) {
        this.collectionDao = collectionDao;
    }

    @Override
    public CollectionModel mapRow(Cursor cursor) {
        return collectionDao.fromCursor(cursor);
    }
}
