/*
 * Adapts ChatRoomMemberDao to DatabaseManager's RowMapper: each cursor row passed to mapRow
 * becomes one model through the dao's fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;

class ChatRoomMemberRowMapper implements DatabaseManager.RowMapper<ChatRoomMemberModel> {
    final ChatRoomMemberDao dao;

    ChatRoomMemberRowMapper(ChatRoomMemberDao dao) {
        this.dao = dao;
    }

    @Override
    public ChatRoomMemberModel mapRow(Cursor rs) {
        return dao.fromCursor( rs);
    }
}
