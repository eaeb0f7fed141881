/*
 * Row mapper used by several ChatRoomMemberDao lookups; each row becomes a ChatRoomMemberModel
 * through the DAO's fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;

class ChatRoomMemberMapper implements DatabaseManager.RowMapper<ChatRoomMemberModel> {

    final ChatRoomMemberDao dao;

    ChatRoomMemberMapper(ChatRoomMemberDao dao) {
        this.dao = dao;
    }

    @Override
    public ChatRoomMemberModel mapRow(Cursor c) {
        return dao.fromCursor(c);
    }

}
