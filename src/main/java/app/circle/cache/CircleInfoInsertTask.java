/*
 * Transaction body that writes each circle with REPLACE INTO and leaves circle_index out of the
 * column list. It logs the batch size and walks the list from the end, so the last element is
 * written first. Where two elements clash on a unique key, the one nearer the start of the list is
 * written last and remains.
 */
package app.circle.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.solvotro.base.util.LogUtils;

import java.util.List;

class CircleInfoInsertTask implements DatabaseManager.TransactionBody {
    final CircleInfoDao dao;
    final List items;

    CircleInfoInsertTask(CircleInfoDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public void run(SQLiteDatabase database) {
        LogUtils.info("CircleInfoDataManager---addCircleInfo--更新圈子--size-" + items.size());
        // walk the list backwards
        for (int i = items.size() - 1; i >= 0; i--) {
            circle_info cf = (circle_info) items.get(i);
            database.execSQL("Replace  INTO  dbn_circle_info_list(circle_id,circle_name,circle_subtitle,circle_imgUrl,circle_date) VALUES (?,?,?,?,?);",
                new Object[]{cf.getCircleid(), cf.getCirclename(), cf.getSubtitle(), cf.getImgUrl(), cf.getDate()});
        }
    }
}
