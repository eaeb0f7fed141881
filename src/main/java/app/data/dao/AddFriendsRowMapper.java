/*
 * Adapts AddFriendsDao to DatabaseManager's RowMapper interface, so each cursor row passed to
 * mapRow becomes a dbn_AddFriends_Model built by the dao's fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.model.dbn_AddFriends_Model;

class AddFriendsRowMapper implements com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper<dbn_AddFriends_Model> {
    final AddFriendsDao dao;

    AddFriendsRowMapper(AddFriendsDao addFriendsDao) {
        this.dao = addFriendsDao;
    }

    @Override
    public dbn_AddFriends_Model mapRow(Cursor cursor) {
        return this.dao.fromCursor(cursor);
    }
}
