/*
 * Lets DatabaseManager queries map each cursor row to a PublicAccountModel by delegating to the
 * PublicAccountDao given at construction.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper;
import com.dorravex.OAConnect.model.PublicAccountModel;

class PublicAccountCursorMapper2 implements RowMapper<PublicAccountModel> {
    final PublicAccountDao dao;

    PublicAccountCursorMapper2(
            PublicAccountDao dao) {
        this.dao = dao;
    }

    @Override
    public PublicAccountModel mapRow(Cursor cursor) {
        return dao.fromCursor(cursor);
    }
}
