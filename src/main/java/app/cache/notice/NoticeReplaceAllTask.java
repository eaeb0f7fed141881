/*
 * Transaction body for GroupNoticeDao.replaceAll. It empties dbn_group_notice and then reinserts
 * the given notices one by one, in list order, with literal REPLACE statements from
 * buildReplaceSql.
 */
package app.cache.notice;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.group.GroupNoticeModel;
import com.solvotro.base.util.LogUtils;

import java.util.List;

class NoticeReplaceAllTask implements DatabaseManager.TransactionBody {

    final GroupNoticeDao dao;
    final List notices;

    NoticeReplaceAllTask(GroupNoticeDao dao, List notices) {
        this.dao = dao;
        this.notices = notices;
    }

    @Override
    public void run(SQLiteDatabase db) {
        // Deleting first means that after the loop the table holds only the notices in the list.
        db.execSQL("delete from dbn_group_notice");
        for (Object obj : notices) {
            GroupNoticeModel model = (GroupNoticeModel) obj;
            String sql = dao.buildReplaceSql(model);
            // Logs each statement before running it.
            LogUtils.info(dao.initTag() + "--moveColumnValue:" + sql);
            db.execSQL(sql);
        }
    }
}
