/*
 * Adapts the owning GroupChatMessageDao's fromCursor to DatabaseManager.RowMapper, so queryList
 * produces one ChatRoomMessage for each cursor row.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;

class ChatRoomRowMapperB implements DatabaseManager.RowMapper<ChatRoomMessage> {
    final GroupChatMessageDao delegate;

    ChatRoomRowMapperB(GroupChatMessageDao groupChatMessageDao) {
        this.delegate = groupChatMessageDao;
    }

    @Override
    public ChatRoomMessage mapRow(Cursor cursor) {
        return this.delegate.fromCursor(cursor);
    }
}
