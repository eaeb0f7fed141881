/*
 * Lets DatabaseManager's RowMapper use PublicAccountDao: each mapRow call sends the cursor's
 * current row to PublicAccountDao.fromCursor and returns the resulting model unchanged.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper;

class PublicAccountRowMapper5 implements RowMapper<PublicAccountModel> {
    final PublicAccountDao delegate;

    PublicAccountRowMapper5(PublicAccountDao delegate) {
        this.delegate = delegate;
    }

    @Override
    public PublicAccountModel mapRow(Cursor cursor) {
        return delegate.fromCursor(cursor);
    }
}
