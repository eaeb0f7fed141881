/*
 * Transaction body that applies a member diff to dbn_group_member. Each entry in members is
 * written with REPLACE INTO, then each entry in deleteList is removed by room ID and JID. Both
 * lists are raw, and every element is cast to ChatRoomMemberModel, so other element types fail at
 * the cast.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.solvotro.base.util.LogUtils;

import java.util.List;

class GroupMemberIncrementalUpdateTask implements com.dorravex.OAConnect.data.db.DatabaseManager.TransactionBody {
    final ChatRoomMemberDao dao;
    final List deleteList;
    final List members;

    GroupMemberIncrementalUpdateTask(ChatRoomMemberDao chatRoomMemberDao, List members, List deleteList) {
        this.dao = chatRoomMemberDao;
        this.members = members;
        this.deleteList = deleteList;
    }

    @Override
    public void run(SQLiteDatabase db) {
        LogUtils.info(this.dao.initTag() + "---incrementalUpdateMembers--" + this.members.size() + "--deleteList:" + this.deleteList.size());
        // Bind values follow the order of the column list, with fullspell before nickName; keep
        // the two in step when adding a column. String.valueOf stores null fields as the text
        // "null".
        for (Object member : members) {
            db.execSQL("Replace  INTO  dbn_group_member(member_roomid,member_JID,member_name,member_headico,member_remarkName,member_fullspell,member_nickName) VALUES (?,?,?,?,?,?,?);",
                    new Object[]{String.valueOf(((ChatRoomMemberModel) member).member_roomid), String.valueOf(((ChatRoomMemberModel) member).getmember_JID()), String.valueOf(((ChatRoomMemberModel) member).member_name), String.valueOf(((ChatRoomMemberModel) member).member_headico), String.valueOf(((ChatRoomMemberModel) member).member_remarkName), String.valueOf(((ChatRoomMemberModel) member).getMember_fullSpell()), String.valueOf(((ChatRoomMemberModel) member).member_nickName)});
        }
        // Deletes run after the upserts, so a member found in both lists ends up removed. Matching
        // is on room ID and JID, so the member stays in other rooms.
        for (Object deleted : deleteList) {
            db.execSQL("delete from dbn_group_member where member_roomid =? and member_JID =?", new Object[]{String.valueOf(((ChatRoomMemberModel) deleted).member_roomid), String.valueOf(((ChatRoomMemberModel) deleted).getmember_JID())});
        }
    }
}
