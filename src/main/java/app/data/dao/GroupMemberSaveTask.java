/*
 * Transaction body that saves a room's member list into dbn_group_member with REPLACE INTO,
 * optionally clearing the room first through the dao's deleteByRoom.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.model.ChatRoomMemberModel;

import java.util.List;

class GroupMemberSaveTask implements com.dorravex.OAConnect.data.db.DatabaseManager.TransactionBody {
    final ChatRoomMemberDao dao;
    final boolean deleteStale;
    final List members;
    final String roomId;

    GroupMemberSaveTask(ChatRoomMemberDao chatRoomMemberDao, List members, boolean deleteStale, String roomId) {
        this.dao = chatRoomMemberDao;
        this.members = members;
        this.deleteStale = deleteStale;
        this.roomId = roomId;
    }

    @Override
    public void run(SQLiteDatabase db) {
        // The room is cleared only when there is at least one member to write, so an empty list
        // never wipes it.
        if (this.members.size() > 0 && this.deleteStale) {
            this.dao.deleteByRoom(this.roomId);
        }

        for (ChatRoomMemberModel chatRoomMemberModel : (List<ChatRoomMemberModel>) this.members) {
            // Each row takes its room from the member's own member_roomid, not from roomId. The
            // bind order puts nickName before fullspell to match this column list.
            db.execSQL("Replace  INTO  dbn_group_member(member_roomid,member_JID,member_name,member_headico,member_remarkName,member_nickName,member_fullspell)VALUES (?,?,?,?,?,?,?);",
                    new Object[]{String.valueOf(chatRoomMemberModel.member_roomid), String.valueOf(chatRoomMemberModel.getmember_JID()), String.valueOf(chatRoomMemberModel.member_name), String.valueOf(chatRoomMemberModel.member_headico), String.valueOf(chatRoomMemberModel.member_remarkName), String.valueOf(chatRoomMemberModel.member_nickName), String.valueOf(chatRoomMemberModel.getMember_fullSpell())});
        }
    }
}
