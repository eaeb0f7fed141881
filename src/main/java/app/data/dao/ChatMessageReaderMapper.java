/*
 * A row mapper for DatabaseManager queries: mapRow hands the cursor's current row to the stored
 * ChatMessageDao's fromCursor and returns the resulting ChatMessage.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.ChatMessage;

class ChatMessageReaderMapper implements DatabaseManager.RowMapper<ChatMessage> {

    final ChatMessageDao dao;

    ChatMessageReaderMapper( ChatMessageDao chatMessageDao) {
        this.dao = chatMessageDao;
    }

    @Override // com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper

    public ChatMessage mapRow( Cursor cursor) {
        return this.dao.fromCursor(cursor);
    }
}
