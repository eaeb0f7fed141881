/*
 * Stores a list of app usage records in service_app_record as a transaction body, issuing one
 * REPLACE per record so that a row clashing on a unique key is overwritten.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.AppRecord;
import com.solvotro.base.util.LogUtils;

import java.util.List;

class AppRecordReplaceWriter implements DatabaseManager.TransactionBody {
    final AppRecordDao appRecordDao;

    final List records;

    AppRecordReplaceWriter(AppRecordDao appRecordDao, List records) {
        this.appRecordDao = appRecordDao;
        this.records = records;
    }

    @Override
    public void run(SQLiteDatabase db) {
        for (Object obj : records) {
            AppRecord record = (AppRecord) obj;
            String sqlUseRecord = "Replace  INTO  service_app_record(companyId,type,use_record) VALUES (?,?,?);";
            // Logs the fixed statement text at error level once per record; the bound values are
            // not part of the message.
            LogUtils.error("serviceAppRecord------------SQL:" + sqlUseRecord);
            // All three values bind as strings through String.valueOf, in the order of the column
            // list, so a null getter result is stored as "null".
            db.execSQL(sqlUseRecord, new Object[]{
                    String.valueOf(record.getCompanyId()),
                    String.valueOf(record.getType()),
                    String.valueOf(record.getUseRecord())});

        }
    }
}
