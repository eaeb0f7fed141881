/*
 * Turns each cursor row into a ChatMessage for DatabaseManager queries by passing the row to
 * ChatMessageDao.fromCursor, so column parsing lives in the DAO alone.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.ChatMessage;

class ChatMessageRowMapper implements DatabaseManager.RowMapper<ChatMessage> {
    final ChatMessageDao chatDao;
    ChatMessageRowMapper(ChatMessageDao chatDao) { this.chatDao = chatDao; }
    @Override
    public ChatMessage mapRow(Cursor cursor) { return chatDao.fromCursor(cursor); }
}
