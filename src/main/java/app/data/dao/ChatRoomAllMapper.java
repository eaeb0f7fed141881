/*
 * Adapts ChatRoomDao to DatabaseManager's RowMapper: mapRow passes the cursor, at its current row,
 * to ChatRoomDao.fromCursor and returns that model unchanged.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper;

class ChatRoomAllMapper implements RowMapper<ChatRoomModel> {
    final ChatRoomDao delegate;

    ChatRoomAllMapper(ChatRoomDao delegate) {
        this.delegate = delegate;
    }

    @Override
    public ChatRoomModel mapRow(Cursor cursor) {
        return delegate.fromCursor(cursor);
    }
}
