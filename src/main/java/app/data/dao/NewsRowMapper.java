/*
 * Plugs NewsDao into DatabaseManager's RowMapper interface: the cursor row passed to mapRow is
 * turned into a NewsModel by the DAO's fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.NewsModel;

class NewsRowMapper implements DatabaseManager.RowMapper<NewsModel> {

    final NewsDao dao;

    NewsRowMapper( NewsDao newsDao) {
        this.dao = newsDao;
    }

    @Override // com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper
    public NewsModel mapRow( Cursor cursor) {
        return this.dao.fromCursor(cursor);
    }
}
