/*
 * Row mapper that turns each cursor row into a ChatMessageList by calling readRow on the
 * ChatMessageListDao it was built with, where the other chat mappers call fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.ChatMessageList;

class ChatMessageBackupMapper implements DatabaseManager.RowMapper<ChatMessageList> {
    final ChatMessageListDao chatMessageDao;

    ChatMessageBackupMapper(ChatMessageListDao chatMessageDao) {
        this.chatMessageDao = chatMessageDao;
    }

    @Override
    public ChatMessageList mapRow(Cursor cursor) {
        return chatMessageDao.readRow(cursor);
    }
}
