/*
 * Connects ChatRoomMemberDao to DatabaseManager's RowMapper contract: each mapRow call turns the
 * given cursor row into a ChatRoomMemberModel through the dao's fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.model.ChatRoomMemberModel;

class ChatRoomMemberRecordMapper implements com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper<ChatRoomMemberModel> {
    final ChatRoomMemberDao dao;

    ChatRoomMemberRecordMapper(ChatRoomMemberDao chatRoomMemberDao) {
        this.dao = chatRoomMemberDao;
    }

    @Override
    public ChatRoomMemberModel mapRow(Cursor cursor) {
        return this.dao.fromCursor(cursor);
    }
}
