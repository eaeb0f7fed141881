/*
 * Maps rows for LabelDao.queryLabels: mapRow hands the cursor's current row to LabelDao.fromCursor
 * and returns the label it builds, count included.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.model.Lable_Model;
import com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper;

class LabelQueryMapper implements RowMapper<Lable_Model> {
    final LabelDao delegate;

    LabelQueryMapper(LabelDao delegate) {
        this.delegate = delegate;
    }

    @Override
    public Lable_Model mapRow(Cursor cursor) {
        return delegate.fromCursor(cursor);
    }
}
