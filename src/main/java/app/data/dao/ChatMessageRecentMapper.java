/*
 * Cursor-row mapper for ChatMessageList results, delegating each row to the fromCursor method of
 * the ChatMessageListDao passed to its constructor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.ChatMessageList;

class ChatMessageRecentMapper implements DatabaseManager.RowMapper<ChatMessageList> {
    final ChatMessageListDao chatMessageDao;

    ChatMessageRecentMapper(ChatMessageListDao chatMessageDao) {
        this.chatMessageDao = chatMessageDao;
    }

    @Override
    public ChatMessageList mapRow(Cursor cursor) {
        return chatMessageDao.fromCursor(cursor);
    }
}
