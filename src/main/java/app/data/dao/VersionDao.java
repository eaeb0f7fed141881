/*
 * Data access for dbn_version, which keeps one number and one isNew flag for each version name.
 * saveVersion and saveVersionNumber insert a name that is not yet present and otherwise update
 * only its number. The read paths map rows through fromCursor via VersionRowMapper,
 * VersionQueryMapper or VersionDelegatingMapper. Most writers report their result as 0, 1, -1 or a
 * row id instead of throwing, and several calls return early when Utils reports an empty database
 * name.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VersionDao extends BaseDao<Version_Model> {
    /**
     * Shared instance, created lazily by getInstance and also used internally by getVersionNumber
     * and saveVersionNumber.
     */
    private static VersionDao version_dao;

    public VersionDao() {
        super("dbn_version");
    }

    public static VersionDao getInstance() {
        if (version_dao == null) {
            version_dao = new VersionDao();
        }
        return version_dao;
    }

    @Override
    public ContentValues toContentValues(Version_Model version_model) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("version_name", version_model.version_name);
        contentValues.put("version_number", Long.valueOf(version_model.version_number));
        contentValues.put("version_isNew", version_model.version_isNew);
        return contentValues;
    }

    /**
     * Returns 0 with no database call when the database name is empty. A new name returns the
     * replaceRow result from insert. An existing name returns updateNumberByName's 0 or -1, and
     * version_isNew is left as it was.
     */
    public long saveVersion(Version_Model version_model) {
        if (Utils.getDataBaseName().equals("")) {
            return 0L;
        }
        if (!existsByName(version_model.version_name).booleanValue()) {
            return insert(version_model);
        }
        return updateNumberByName(version_model.version_name, version_model.version_number);
    }

    /**
     * Sets version_number to -1 for every row with this name. It returns 1 if any row changed and
     * -1 if none did or the update threw.
     */
    public int resetVersionNumber(String versionName) {
        int result;
        ContentValues contentValues = new ContentValues();
        int resultOnError = -1;
        try {
            contentValues.put("version_number", (Integer) (-1));
            if (DatabaseManager.getInstance().updateRows("dbn_version", contentValues, "version_name=?", new String[]{"" + versionName}) > 0) {
                result = 1;
            } else {
                result = -1;
            }
            // Set only after the update succeeds, so an exception in the update itself returns -1.
            resultOnError = result;
            return result;
        } catch (Exception e) {
            LogUtils.error("------------->CustomerDAL_Add_Ex=" + e.toString());
            return resultOnError;
        }
    }

    public void deleteById(String versionId) {
        // Deletes rows whose version_id equals versionId, passing the id as a string.
        DatabaseManager.getInstance().deleteWhereEquals("dbn_version", "version_id", versionId);
    }

    public int deleteByName(String versionName) {
        // An empty name deletes nothing and returns 0. Otherwise it returns the deleted row count
        // from deleteWhere.
        if (StringUtil.empty(versionName)) {
            return 0;
        }
        return DatabaseManager.getInstance().deleteWhere("dbn_version", "version_name=?", new String[]{"" + versionName});
    }

    /**
     * Relies on queryVersions returning an empty list when the database name is empty, in which
     * case the name reports as absent.
     */
    public Boolean existsByName(String versionName) {
        Boolean result = false;
        if (queryVersions("version_name=?", new String[]{"" + versionName}, "").size() > 0) {
            return true;
        }
        return result;
    }

    public Version_Model getByName(String versionName) {
        if (StringUtil.empty(versionName)) {
            return null;
        }
        if (Utils.getDataBaseName().equals("")) {
            new Version_Model().setversion_number(0L);
        }
        // Rows are ordered by version_id descending, so when a name has several rows the one with
        // the highest id is returned. It returns null when none match.
        List<Version_Model> queryList = DatabaseManager.getInstance().queryList(new VersionRowMapper(this), "select version_id,version_name,version_number,version_isNew from dbn_version where version_name=? order by version_id desc  ", new String[]{"" + versionName});
        if (queryList.size() > 0) {
            return queryList.get(0);
        }
        return null;
    }

    /**
     * Uses the same query as getByName but returns every matching row, newest id first. It returns
     * null, not an empty list, when the name is empty or nothing matches.
     */
    public List<Version_Model> listByName(String versionName) {
        if (StringUtil.empty(versionName)) {
            return null;
        }
        if (Utils.getDataBaseName().equals("")) {
            new Version_Model().setversion_number(0L);
        }
        List<Version_Model> queryList = DatabaseManager.getInstance().queryList(new VersionRowMapper(this), "select version_id,version_name,version_number,version_isNew from dbn_version where version_name=? order by version_id desc  ", new String[]{"" + versionName});
        if (queryList.size() > 0) {
            return queryList;
        }
        return null;
    }

    /**
     * Returns the stored number as text, or "-1" when the name is missing or the lookup throws. A
     * stored number of 7 gives "7".
     */
    public String getVersionNumber(String versionName) {
        String notFound = "-1";
        try {
            Version_Model byName = getInstance().getByName(versionName);
            if (byName != null) {
                return "" + byName.getversion_number();
            }
            return notFound;
        } catch (Exception e) {
            e.printStackTrace();
            return notFound;
        }
    }

    public long updateById(Version_Model version_model) {
        new ContentValues();
        long result = -1;
        try {
            ContentValues contentValues = toContentValues(version_model);
            // The id is concatenated into the where text and no arguments are bound. It returns
            // the model's version_id when a row changed and -1 otherwise.
            if (DatabaseManager.getInstance().updateRows("dbn_version", contentValues, "version_id=" + version_model.version_id, null) > 0) {
                result = version_model.version_id;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Only updates existing rows whose version_name equals versionName; no row is inserted. Returns 0 when
     * a row matched, -1 when none matched or on error.
     */
    public long insertNamed(String versionName, String isNew) {
        new ContentValues();
        long result = -1;
        try {
            Version_Model version_model = new Version_Model();
            version_model.version_name = versionName;
            version_model.version_isNew = isNew;
            ContentValues contentValues = toContentValues(version_model);
            // Dropping version_number means the update writes only the name and isNew, so each row
            // keeps its stored number.
            contentValues.remove("version_number");
            if (DatabaseManager.getInstance().updateRows("dbn_version", contentValues, "version_name=?", new String[]{"" + version_model.version_name}) > 0) {
                result = 0;
            }
            return result;
        } catch (Exception e) {
            LogUtils.error("------------->CustomerDAL_Add_Ex=" + e.toString());
            return -1;
        }
    }

    /**
     * Changes only the number of existing rows with this name and never inserts. It returns 0 when
     * a row matched and -1 when none did or on error.
     */
    public long updateNumberByName(String versionName, long versionNumber) {
        new ContentValues();
        long result = -1;
        try {
            Version_Model version_model = new Version_Model();
            version_model.version_name = versionName;
            version_model.version_number = versionNumber;
            ContentValues contentValues = toContentValues(version_model);
            // Dropping version_isNew keeps each row's flag, which is why saveVersion's update path
            // leaves isNew alone.
            contentValues.remove("version_isNew");
            if (DatabaseManager.getInstance().updateRows("dbn_version", contentValues, "version_name=?", new String[]{"" + version_model.version_name}) > 0) {
                result = 0;
            }
            return result;
        } catch (Exception e) {
            LogUtils.error("------------->CustomerDAL_Add_Ex=" + e.toString());
            return -1;
        }
    }

    /**
     * Only whereArgs are bound, and the where and order strings go into the SQL text. An empty
     * string drops its clause, and the order is always desc. An empty database name returns an
     * empty list without querying.
     */
    public List<Version_Model> queryVersions(String where, String[] whereArgs, String orderBy) {
        ArrayList<Version_Model> arrayList = new ArrayList<>();
        String sql = "select * from dbn_version " + (where.equals("") ? "" : " where  " + where) + (orderBy.equals("") ? "" : "order by  " + orderBy + " desc");
        if (Utils.getDataBaseName().equals("")) {
            return arrayList;
        }
        return DatabaseManager.getInstance().queryList(new VersionQueryMapper(this), sql, whereArgs);
    }

    @Override
    protected Version_Model fromCursor(Cursor cursor) {
        Version_Model version_model = new Version_Model();
        version_model.setversion_id(cursor.getInt(cursor.getColumnIndex("version_id")));
        version_model.setversion_name(cursor.getString(cursor.getColumnIndex("version_name")));
        version_model.setversion_number(cursor.getLong(cursor.getColumnIndex("version_number")));
        version_model.setversion_isNew(cursor.getString(cursor.getColumnIndex("version_isNew")));
        return version_model;
    }

    public void saveVersionNumber(String versionName, long versionNumber) {
        Version_Model version_Model = new Version_Model();
        // Every occurrence of ServerConfig.imHost is removed from the name before saving. A name
        // made of imHost followed by "roster" is therefore stored as "roster".
        version_Model.version_name = versionName.replace(ServerConfig.imHost, "");
        version_Model.version_number = versionNumber;
        getInstance().saveVersion(version_Model);
    }

    /**
     * Returns null for an empty name. Otherwise it returns one page of rows for that name.
     */
    public List<Version_Model> getPage(String versionName, int pageIndex, int pageSize) {
        if (StringUtil.empty(versionName)) {
            return null;
        }
        // Page pageIndex is 1-based: offset is (pageIndex-1)*pageSize, so page 1 starts at row 0.
        return DatabaseManager.getInstance().queryList(new VersionDelegatingMapper(this), "select version_id,version_name,version_number,version_isNew from dbn_version where version_name=? order by msg_time desc limit ? , ? ", new String[]{"" + versionName, "" + ((pageIndex - 1) * pageSize), "" + pageSize});
    }

    @Override
    public String getKeyColumn() {
        return "version_id";
    }

    public long insert(Version_Model version_model) {
        // Returns 0 without writing when the database name is empty. Otherwise it returns
        // replaceRow's result for the built values.
        if (Utils.getDataBaseName().equals("")) {
            return 0L;
        }
        new ContentValues();
        return DatabaseManager.getInstance().replaceRow("dbn_version", toContentValues(version_model));
    }
}
