/*
 * Row mapper used by queryWhere4 that turns each cursor row into a GroupNoticeModel through the
 * owning dao's fromCursor.
 */
package app.cache.notice;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.group.GroupNoticeModel;

class NoticeSearchMapper implements DatabaseManager.RowMapper<GroupNoticeModel> {

    final GroupNoticeDao dao;

    NoticeSearchMapper(GroupNoticeDao dao) {
        this.dao = dao;
    }

    @Override
    public GroupNoticeModel mapRow(Cursor cursor) {
        return dao.fromCursor(cursor);
    }
}
