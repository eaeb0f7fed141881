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
        db.execSQL("delete from Organizations");
        db.execSQL("DELETE FROM sqlite_sequence WHERE name = 'Organizations'");
        for (Object obj : organizations) {
            OrganizeModel omodel = (OrganizeModel) obj;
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
                    ") VALUES ('" + omodel.oid + "','" + omodel.title.replace("'", "''") + "','" + omodel.headIcon + "','"
                    + omodel.industry + "','" + omodel.province + "','" + omodel.city + "','" + omodel.country + "','"
                    + omodel.address.replace("'", "''") + "','" + omodel.auth + "','" + omodel.tel.replace("'", "''") + "','" + omodel.site.replace("'", "''") + "','"
                    + omodel.adminJID + "','" + omodel.adminName.replace("'", "''") + "','" + omodel.datetime + "','" + omodel.isJoin + "','" + omodel.adminPhone.replace("'", "''") + "');";
            db.execSQL(sql);
        }
    }
}
