/*
 * Lets DatabaseManager.queryList build one ChatGroupSendMessageModel per cursor row by passing
 * each row to GroupSendMessageDao.fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.groupsend.ChatGroupSendMessageModel;

class ChatGroupSendRowMapper implements DatabaseManager.RowMapper<ChatGroupSendMessageModel> {
    final GroupSendMessageDao delegate;

    ChatGroupSendRowMapper(GroupSendMessageDao groupSendMessageDao) {
        this.delegate = groupSendMessageDao;
    }

    @Override
    public ChatGroupSendMessageModel mapRow(Cursor cursor) {
        return this.delegate.fromCursor(cursor);
    }
}
