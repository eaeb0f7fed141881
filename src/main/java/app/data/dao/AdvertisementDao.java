/*
 * Stores advertisement rows in dbn_Advertisement and reads them back as AdvertisementModel
 * objects. toContentValues and fromCursor translate between model fields and columns. The row
 * mappers built with this DAO hand each cursor row back to fromCursor, and every query runs
 * through the shared DatabaseManager. randomByLevels picks one enabled ad for the given levels
 * whose time window covers a moment. saveAll hands a whole list to a writer that runs in one
 * transaction.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.AdvertisementModel;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementDao extends BaseDao<AdvertisementModel> {

    public AdvertisementDao(String table) {
        super(table);
    }

    private static AdvertisementDao instance;

    /**
     * Creates the DAO on the first call and returns that same object afterwards.
     */
    public static AdvertisementDao getInstance() {
        if (null == instance) {
            instance = new AdvertisementDao("dbn_Advertisement");
        }
        return instance;
    }

    /**
     * Both sqlWhere and orderBy must be non-null; pass "" to drop the where or order clause.
     * sqlWhere is pasted into the SQL as written, and param fills its ? marks in order. A
     * non-empty orderBy always sorts descending: orderBy "updateTime" yields "... order by
     * updateTime desc".
     */
    public List<AdvertisementModel> queryAdvertisements(String sqlWhere, String[] param, String orderBy) {
        String sql = "select * from dbn_Advertisement"
                + (sqlWhere.equals("") ? "" : (" where  " + sqlWhere))
                + (orderBy.equals("") ? "" : (" order by  " + orderBy + " desc"));
        LogUtils.info(initTag() + "getList-sql:" + sql);
        return DatabaseManager.getInstance().queryList(new AdvertisementCursorMapper(this), sql, param);
    }

    public String getUpdateTimeByLevel(String level) {
        List<AdvertisementModel> list = queryWhere("level1 =? ", new String[]{level}, "");
        // Returns "0" when no row has this level; otherwise it returns updateTime of the first row
        // returned.
        return list.size() == 0 ? "0" : list.get(0).updateTime;
    }


    // one random enabled ad of the given levels that is running at sysStartTime
    public List<AdvertisementModel> randomByLevels(long sysStartTime, String levels) {
        String[] levelStr = levels.split(",");
        // Three fixed parameters come before the levels, matching the isEnable, startTime and
        // endTime placeholders. For levels "2,5" the array is {"1", t, t, "2", "5"} and the loop
        // builds "level1 =? or level1 =? ", so the ad may belong to either level.
        String[] parames = new String[levelStr.length + 3];
        parames[0] = "1";
        parames[1] = sysStartTime + "";
        parames[2] = sysStartTime + "";
        String where = "";
        for (int i = 0; i < levelStr.length; i++) {
            where += i == levelStr.length - 1 ? "level1 =? " : "level1 =? or ";
            parames[i + 3] = levelStr[i];
        }
        // The time window is half-open: an ad starting exactly at sysStartTime is included, but
        // one ending then is excluded. RANDOM() with limit 1 yields at most one row.
        String sql = "select * from " + getTableName() + " where isEnable=? and startTime<=? and ?<endTime and (" + where + ") ORDER BY RANDOM() limit 1";
        List<AdvertisementModel> list = DatabaseManager.getInstance().queryList(new AdvertisementRowMapper(this), sql, parames);
        // Callers get an empty list instead of null when nothing matches.
        if (null != list && list.size() > 0) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }


    @Override
    public ContentValues toContentValues(AdvertisementModel model) {
        ContentValues ct = new ContentValues();
        ct.put("adId", model.dataid);
        ct.put("endTime", model.adEndTime);
        ct.put("startTime", model.adStartTime);
        ct.put("showTime", model.adShowTime);
        ct.put("imagePath", model.adImagePath);
        ct.put("linkUrl", model.adLinkUrl);
        ct.put("type", model.adType);
        ct.put("isEnable", model.isEnable);
        ct.put("level1", model.level1);
        ct.put("updateTime", model.updateTime);
        return ct;
    }

    @Override
    protected AdvertisementModel fromCursor(Cursor c) {
        AdvertisementModel model = null;
        if (null != c) {
            model = new AdvertisementModel();
            model.id = c.getInt(c.getColumnIndex("id"));
            model.dataid = c.getInt(c.getColumnIndex("adId"));
            model.adEndTime = c.getLong(c.getColumnIndex("endTime"));
            model.adStartTime = c.getLong(c.getColumnIndex("startTime"));
            model.adShowTime = c.getInt(c.getColumnIndex("showTime"));
            model.adImagePath = c.getString(c.getColumnIndex("imagePath"));
            model.adLinkUrl = c.getString(c.getColumnIndex("linkUrl"));
            model.adType = c.getString(c.getColumnIndex("type"));
            model.isEnable = c.getString(c.getColumnIndex("isEnable"));
            model.level1 = c.getInt(c.getColumnIndex("level1"));
            model.updateTime = c.getString(c.getColumnIndex("updateTime"));
        }
        return model;
    }

    @Override
    public String getKeyColumn() {
        return "level1";
    }

    /**
     * Returns false when the database name is empty or the transaction fails.
     */
    public boolean saveAll(List<AdvertisementModel> values) {
        if (Utils.getDataBaseName().equals("")) return false;
        try {
            // AdvertisementReplaceWriter performs all writes inside one transaction. Its outcome
            // is returned, and any exception becomes false.
            return DatabaseManager.getInstance().runInTransaction(new AdvertisementReplaceWriter(this, values));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
