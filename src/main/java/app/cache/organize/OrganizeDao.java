/*
 * Caches organizations in the Organizations table, keyed by Oid, and converts between
 * OrganizeModel and rows with toContentValues and fromCursor. exists, getByOid and searchByTitle
 * all go through queryWhere5, whose mapper calls back into fromCursor. getAll3 reads every row
 * ordered by Organization_Id. save chooses insert or update after calling exists, and replaceAll
 * hands a whole list to OrganizeReplaceAllTask, which empties and refills the table inside one
 * DatabaseManager transaction. The constructor is private, so the instance comes only from
 * getInstance.
 */
package app.cache.organize;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.dao.BaseDao;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganizeDao extends BaseDao<OrganizeModel> {


    /**
     * Created on the first getInstance call and reused after that.
     */
    private static OrganizeDao instance;


    private OrganizeDao() {
        super("Organizations");
    }

    public static OrganizeDao getInstance() {
        if (instance == null) {
            instance = new OrganizeDao();
        }
        return instance;
    }

    @Override
    protected ContentValues toContentValues(OrganizeModel model) {
        ContentValues cv = new ContentValues();
        // Organization_Id is not put here, yet getAll3 and searchByTitle sort by it.
        // OrganizeReplaceAllTask also clears the table's sqlite_sequence row.
        cv.put("Oid", model.oid);
        cv.put("Organization_Title", model.title);
        cv.put("Organization_HeadIcon", model.headIcon);
        cv.put("Organization_Industry", model.industry);
        cv.put("Organization_Province", model.province);
        cv.put("Organization_City", model.city);
        cv.put("Organization_Country", model.country);
        cv.put("Organization_Address", model.address);
        cv.put("Organization_Auth", model.auth);
        cv.put("Organization_Tel", model.tel);
        cv.put("Organization_Site", model.site);
        cv.put("Organization_AdminJID", model.adminJID);
        cv.put("Organization_AdminName", model.adminName);
        cv.put("Organization_AdminPhone", model.adminPhone);
        cv.put("Organization_Datetime", model.datetime);
        cv.put("Organization_Isjoin", model.isJoin);
        return cv;
    }

    /**
     * Inserts through replaceRow when no row has this Oid, and otherwise calls update. The insert
     * branch returns replaceRow's result. The update branch returns the parsed Oid or 0.
     */
    public long save(OrganizeModel occupation) {
        ContentValues cv = new ContentValues();
        cv = toContentValues(occupation);

        if (!exists(occupation.getOid())) {
            return DatabaseManager.getInstance().replaceRow("Organizations", cv);
        } else {
            return update(occupation);
        }
    }

    /**
     * Returns every row in ascending Organization_Id order, mapped through OrganizeSearchMapper.
     */
    public List<OrganizeModel> getAll3() {

        List<OrganizeModel> list = new ArrayList<OrganizeModel>();
        String sql = "select * from Organizations order by Organization_Id asc ";
        return DatabaseManager.getInstance().queryList(new OrganizeSearchMapper(this), sql, null);
    }

    /**
     * True when queryWhere5 finds any row with this Oid. A null oid is bound as the text "null".
     */
    public Boolean exists(String oid) {
        Boolean result = false;

        List<OrganizeModel> list = queryWhere5("Oid=? ", new String[]{oid + ""}, "");
        result = list.size() > 0 ? true : false;
        return result;
    }

    /**
     * Returns the first matching row, or null when none matches. No order is given, so with
     * duplicate Oids which row comes first is not defined.
     */
    public OrganizeModel getByOid(String id) {
        OrganizeModel model = null;
        List<OrganizeModel> list = queryWhere5("Oid=?", new String[]{id}, "");
        if (list.size() > 0)
            model = list.get(0);
        return model;
    }

    /**
     * 根据关键字搜搜企业名称
     */
    public List<OrganizeModel> searchByTitle(String keyword) {
        // A null or empty keyword returns an empty list without querying.
        if (TextUtils.isEmpty(keyword)) {
            return new ArrayList<>();
        }
        // The keyword is bound and wrapped in % for a substring match, so "tech" becomes "%tech%".
        // Any % or _ in the keyword also acts as a LIKE wildcard.
        String sql = "Organization_Title like ? ";
        // queryWhere5 appends desc, so the highest Organization_Id comes first.
        String order = "Organization_Id";
        return queryWhere5(sql, new String[]{"%" + keyword + "%"}, order);
    }

    @Override
    protected OrganizeModel fromCursor(Cursor cursor) {
        OrganizeModel model = new OrganizeModel();
        // Any exception while reading is printed, and the model filled so far is still returned,
        // possibly with null fields.
        try {
            model.setOid(cursor.getString(cursor
                    .getColumnIndex("Oid")));
            model.setTitle(cursor.getString(cursor
                    .getColumnIndex("Organization_Title")));
            model.setHeadIcon(cursor.getString(cursor
                    .getColumnIndex("Organization_HeadIcon")));
            model.setIndustry(cursor.getString(cursor
                    .getColumnIndex("Organization_Industry")));
            model.setProvince(cursor.getString(cursor
                    .getColumnIndex("Organization_Province")));
            model.setCity(cursor.getString(cursor
                    .getColumnIndex("Organization_City")));
            model.setCountry(cursor.getString(cursor
                    .getColumnIndex("Organization_Country")));
            model.setAddress(cursor.getString(cursor
                    .getColumnIndex("Organization_Address")));
            model.setAuth(cursor.getString(cursor
                    .getColumnIndex("Organization_Auth")));
            model.setTel(cursor.getString(cursor
                    .getColumnIndex("Organization_Tel")));
            model.setSite(cursor.getString(cursor
                    .getColumnIndex("Organization_Site")));
            model.setAdminJID(cursor.getString(cursor
                    .getColumnIndex("Organization_AdminJID")));
            model.setAdminName(cursor.getString(cursor
                    .getColumnIndex("Organization_AdminName")));
            model.setAdminPhone(cursor.getString(cursor.getColumnIndex("Organization_AdminPhone")));
            // datetime and isJoin are assigned directly to the fields rather than through setters.
            model.datetime = cursor.getString(cursor
                    .getColumnIndex("Organization_Datetime"));
            model.isJoin = cursor.getString(cursor
                    .getColumnIndex("Organization_Isjoin"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Returns 0 without touching the table when StringUtil.empty reports the Oid empty. Otherwise
     * it binds the Oid and returns whatever deleteWhere returns.
     */
    public int deleteByOid(String oid) {
        if (StringUtil.empty(oid)) {
            return 0;
        }
        int result = DatabaseManager.getInstance().deleteWhere("Organizations", "Oid=?", new String[]{oid + ""});
        return result;
    }

    public int countAll() {
        String sql = "select count(*)  from Organizations ";
        // The cast gives the null argument the static type String[].
        return DatabaseManager.getInstance().queryInt(sql, (String[]) null);
    }

    /**
     * Builds the query the same way as GroupNoticeDao.queryWhere4 but on Organizations. where and
     * orderBy are pasted in as text and must not be null, a non-empty orderBy always sorts
     * descending, and only whereArgs are bound.
     */
    public List<OrganizeModel> queryWhere5(String where, String[] whereArgs, String orderBy) {
        List<OrganizeModel> list = new ArrayList<OrganizeModel>();
        String sql = "select * from Organizations where   "
                + (where.equals("") ? " " : "   " + where)
                + (orderBy.equals("") ? "" : "   order by  " + orderBy + " desc");
        return DatabaseManager.getInstance().queryList(new OrganizeAllMapper(this), sql, whereArgs);
    }


    @Override
    public String getKeyColumn() {
        // exists, getByOid and deleteByOid all match on this column.
        return "Oid";
    }

    /**
     * Writes every column of the row whose Oid matches. When at least one row changed, it returns
     * that Oid parsed as a long; for example Oid "1024" returns 1024. Otherwise it returns 0.
     */
    public long update(OrganizeModel model) {

        ContentValues cv = new ContentValues();
        long numRes = 0;
        try {
            cv = toContentValues(model);
            int updTip = DatabaseManager.getInstance().updateRows("Organizations", cv, "Oid=" + model.oid, null);
            if (updTip > 0) {
                // A non-numeric Oid makes Long.parseLong throw. The error is logged and 0 is
                // returned even though the row was already updated.
                numRes = Long.parseLong(model.oid);
            }
        } catch (Exception e) {
            LogUtils.error("------------->Update organization" + e.toString());
        }
        return numRes;
    }

    /**
     * Returns false with no change for an empty list or when Utils.getDataBaseName gives an empty
     * name; a null list throws at size(). Otherwise it returns runInTransaction's result.
     */
    public boolean replaceAll(List<OrganizeModel> omodelList) {
        if (omodelList.size() <= 0) {
            return false;
        }
        String dbName = Utils.getDataBaseName();
        if (dbName.equals("")) {
            return false;
        }
        return DatabaseManager.getInstance().runInTransaction(new OrganizeReplaceAllTask(this, omodelList));
    }
}
