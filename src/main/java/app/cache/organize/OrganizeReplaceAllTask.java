/*
 * Transaction body for OrganizeDao.replaceAll. It empties Organizations, removes the table's
 * sqlite_sequence row, and inserts each listed organization with a bound REPLACE statement.
 */
package app.cache.organize;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.organize.OrganizeModel;

import java.util.List;

class OrganizeReplaceAllTask implements DatabaseManager.TransactionBody {

    final OrganizeDao dao;
    final List organizations;

    OrganizeReplaceAllTask(OrganizeDao dao, List organizations) {
        this.dao = dao;
        this.organizations = organizations;
    }

    @Override
    public void run(SQLiteDatabase db) {
        // Clearing the table first means that only the listed organizations remain after the loop.
        db.execSQL("delete from Organizations");
        // Removing this row restarts the table's AUTOINCREMENT numbering, so the rows inserted
        // below are numbered from 1 again, in list order.
        db.execSQL("DELETE FROM sqlite_sequence WHERE name = 'Organizations'");
        for (Object obj : organizations) {
            OrganizeModel omodel = (OrganizeModel) obj;
            // Column order here differs from toContentValues, with Organization_AdminPhone last.
            // The argument array below must keep exactly this order: 16 columns for 16
            // placeholders.
            String sql = "Replace  INTO  Organizations (" +
                    "Oid," +
                    "Organization_Title," +
                    "Organization_HeadIcon," +
                    "Organization_Industry," +
                    "Organization_Province," +
                    "Organization_City," +
                    "Organization_Country," +
                    "Organization_Address," +
                    "Organization_Auth," +
                    "Organization_Tel," +
                    "Organization_Site," +
                    "Organization_AdminJID," +
                    "Organization_AdminName," +
                    "Organization_Datetime," +
                    "Organization_Isjoin," +
                    "Organization_AdminPhone " +
                    ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
            // Each value goes through String.valueOf, so a null field is stored as the text "null"
            // rather than SQL NULL. fromCursor reads that text back unchanged.
            db.execSQL(sql, new Object[]{String.valueOf(omodel.oid), String.valueOf(omodel.title), String.valueOf(omodel.headIcon),
                    String.valueOf(omodel.industry), String.valueOf(omodel.province), String.valueOf(omodel.city), String.valueOf(omodel.country),
                    String.valueOf(omodel.address), String.valueOf(omodel.auth), String.valueOf(omodel.tel), String.valueOf(omodel.site),
                    String.valueOf(omodel.adminJID), String.valueOf(omodel.adminName), String.valueOf(omodel.datetime), String.valueOf(omodel.isJoin), String.valueOf(omodel.adminPhone)});
        }
    }
}
