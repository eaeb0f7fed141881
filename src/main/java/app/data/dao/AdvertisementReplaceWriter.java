/*
 * Writes a list of advertisements to dbn_Advertisement as a transaction body. run walks the list
 * stored at construction and issues one REPLACE per element, so a row whose unique key clashes is
 * overwritten rather than duplicated.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.AdvertisementModel;

import java.util.List;

class AdvertisementReplaceWriter implements DatabaseManager.TransactionBody {
    final AdvertisementDao dao;
    final List models;

    AdvertisementReplaceWriter(AdvertisementDao dao, List models) {
        this.dao = dao;
        this.models = models;
    }

    @Override
    public void run(SQLiteDatabase db) {
        for (Object obj : models) {
            // The list is raw, so each element is cast; an element of another type throws
            // ClassCastException and ends the loop.
            AdvertisementModel m = (AdvertisementModel) obj;
            String sql = "Replace  INTO  dbn_Advertisement(adId,endTime,startTime,showTime,linkUrl,imagePath,isEnable,level1,updateTime,type) VALUES (?,?,?,?,?,?,?,?,?,?);";
            // Values bind in column-list order: the first four as they are, the last six through
            // String.valueOf, which turns a null field into the text "null".
            db.execSQL(sql, new Object[]{
                    m.dataid,
                    m.adEndTime,
                    m.adStartTime,
                    m.adShowTime,
                    String.valueOf(m.adLinkUrl),
                    String.valueOf(m.adImagePath),
                    String.valueOf(m.isEnable),
                    String.valueOf(m.level1),
                    String.valueOf(m.updateTime),
                    String.valueOf(m.adType)});
        }
    }
}
