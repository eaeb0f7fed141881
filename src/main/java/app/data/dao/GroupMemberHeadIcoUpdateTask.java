/*
 * Transaction body that sets one member's stored head icon. The update matches on member_JID
 * alone, so every room row for that member changes, and a null icon is stored as "null".
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

class GroupMemberHeadIcoUpdateTask implements com.dorravex.OAConnect.data.db.DatabaseManager.TransactionBody {
    final ChatRoomMemberDao dao;
    final String headIco;
    final String memberJid;

    GroupMemberHeadIcoUpdateTask(ChatRoomMemberDao chatRoomMemberDao, String headIco, String memberJid) {
        this.dao = chatRoomMemberDao;
        this.headIco = headIco;
        this.memberJid = memberJid;
    }

    @Override
    public void run(SQLiteDatabase db) {
        db.execSQL(" update dbn_group_member set member_headico=? where member_JID=?", new Object[]{String.valueOf(this.headIco), String.valueOf(this.memberJid)});
    }
}
