/*
 * Replaces the label table's contents for LabelDao.saveLabels: run clears the table through
 * labelDao.deleteAll, then writes each label in list order with a Replace INTO statement on the
 * given database.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.model.Lable_Model;
import com.dorravex.OAConnect.data.db.DatabaseManager.TransactionBody;

import java.util.Iterator;
import java.util.List;

class LabelReplaceTransaction implements TransactionBody {
    final LabelDao labelDao;
    final List labels;

    LabelReplaceTransaction(LabelDao labelDao, List labels) {
        this.labelDao = labelDao;
        this.labels = labels;
    }

    @Override
    public void run(SQLiteDatabase db) {
        labelDao.deleteAll();
        Iterator<Lable_Model> iterator = labels.iterator();
        while (iterator.hasNext()) {
            Lable_Model label = iterator.next();
            // Lable_ID is not in the column list, so ids in the incoming models are not stored;
            // each field is bound as its String.valueOf text.
            String insertSql = "Replace  INTO  DBN_Lable (Lable_Title,Lable_Title_PY,Lable_Title_DateTimer,Lable_Code) VALUES (?,?,?,?);";
            db.execSQL(insertSql, new Object[]{
                    String.valueOf(label.Lable_Title),
                    String.valueOf(label.Lable_Title_PY),
                    String.valueOf(label.Lable_Title_DateTimer),
                    String.valueOf(label.Lable_Code)});
        }
    }
}
