/*
 * Transaction body for GroupNoticeDao.markAllRead. It sets notice_isRead to "1" on each notice in
 * the list and writes it back through the dao's update.
 */
package app.cache.notice;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.group.GroupNoticeModel;

import java.util.List;

class NoticeMarkReadTask implements DatabaseManager.TransactionBody {

    final GroupNoticeDao dao;
    final List notices;

    NoticeMarkReadTask(GroupNoticeDao dao, List notices) {
        this.dao = dao;
        this.notices = notices;
    }

    @Override
    public void run(SQLiteDatabase db) {
        for (Object obj : notices) {
            // The raw List must hold only GroupNoticeModel items; any other type throws
            // ClassCastException here.
            GroupNoticeModel model = (GroupNoticeModel) obj;
            model.setNotice_isRead("1");
            dao.update(model);
        }
    }
}
