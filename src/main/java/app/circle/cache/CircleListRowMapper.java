/*
 * Adapts CircleListDao.readRow to DatabaseManager.RowMapper so queryList can turn each cursor row
 * into a circle_list_model; it holds no state but the owner.
 */
package app.circle.cache;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_list_model;

class CircleListRowMapper implements DatabaseManager.RowMapper<circle_list_model> {
    final CircleListDao owner;

    CircleListRowMapper(CircleListDao owner) {
        this.owner = owner;
    }

    @Override
    public circle_list_model mapRow(Cursor cursor) {
        return owner.readRow(cursor);
    }
}
