/*
 * Wraps PublicAccountDao for DatabaseManager queries: mapRow converts the cursor's current row
 * into a PublicAccountModel through the DAO's fromCursor and returns it unchanged.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;

class PublicAccountRowMapper2 implements DatabaseManager.RowMapper<PublicAccountModel> {

    final PublicAccountDao dao;

    PublicAccountRowMapper2( PublicAccountDao publicAccountDao) {
        this.dao = publicAccountDao;
    }

    @Override // com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper
    public PublicAccountModel mapRow( Cursor cursor) {
        return this.dao.fromCursor(cursor);
    }
}
