/*
 * Adapts CircleTrendsDao.fromCursor to DatabaseManager.RowMapper so a query can turn each cursor
 * row into a circle_trends_list_model; all mapping belongs to the owner.
 */
package app.circle.cache;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_trends_list_model;

class TrendsCursorMapper implements DatabaseManager.RowMapper<circle_trends_list_model> {
    final CircleTrendsDao owner;

    TrendsCursorMapper(CircleTrendsDao owner) {
        this.owner = owner;
    }

    @Override
    public circle_trends_list_model mapRow(Cursor cursor) {
        return owner.fromCursor(cursor);
    }
}
