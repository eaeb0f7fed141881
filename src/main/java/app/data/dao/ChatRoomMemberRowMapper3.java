/*
 * Adapts ChatRoomMemberDao to DatabaseManager's RowMapper interface, so a query maps each cursor
 * row by delegating to that DAO's fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;

class ChatRoomMemberRowMapper3 implements DatabaseManager.RowMapper<ChatRoomMemberModel> {
    final ChatRoomMemberDao chatRoomMemberDao;

    ChatRoomMemberRowMapper3(ChatRoomMemberDao dao) {
        this.chatRoomMemberDao = dao;
    }
    @Override
    public ChatRoomMemberModel mapRow(Cursor cursor) {
        return chatRoomMemberDao.fromCursor(cursor);
    }
}
