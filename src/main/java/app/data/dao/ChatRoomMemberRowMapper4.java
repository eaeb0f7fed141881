/*
 * Turns one cursor row into a ChatRoomMemberModel by passing each mapRow call to the
 * ChatRoomMemberDao it was built with.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;

class ChatRoomMemberRowMapper4 implements DatabaseManager.RowMapper<ChatRoomMemberModel> {
    final ChatRoomMemberDao memberDao;

    ChatRoomMemberRowMapper4(ChatRoomMemberDao memberDao) {
        this.memberDao = memberDao;
    }

    @Override
    public ChatRoomMemberModel mapRow(Cursor c) {
        return memberDao.fromCursor(c);
    }
}
