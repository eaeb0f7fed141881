/*
 * Stores files shared in chat rooms in the fileManager table and maps its rows to
 * RoomfileManager_Model. Rows are matched by file_GUID: saveUpload and syncRoomFiles look a GUID
 * up through findByGuid, then insert through replaceRow when it is new, or update by the stored
 * file_id otherwise. Reads build SQL for DatabaseManager.queryList and pass a mapper that calls
 * back into fromCursor. The login config is loaded once in the constructor, and the Context is
 * kept only to build the JSON parser.
 */
package app.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.data.json.RoomFileJsonParser;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.RoomfileManager_Model;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class RoomFileDao extends BaseDao<RoomfileManager_Model> {
    private final Context context3;
    /**
     * Loaded once here; saveUpload takes the author name from it, so this instance does not see a
     * later change of login.
     */
    LoginConfig loginConfig;

    public RoomFileDao(Context ctx) {
        super("fileManager");
        this.context3 = ctx;
        loginConfig = LoginConfigDal.loadLoginConfig();
    }

    @Override
    protected ContentValues toContentValues(RoomfileManager_Model m) {
        ContentValues cv = new ContentValues();
        cv.put("file_roomID", m.file_roomID);
        cv.put("file_Name", m.file_Name);
        cv.put("file_URL", m.file_URL);
        cv.put("file_Extension", m.file_Extension);
        cv.put("file_Size", m.file_Size);
        cv.put("file_IcoPath", m.file_IcoPath);
        cv.put("file_Date", m.file_Date);
        cv.put("file_Author", m.file_Author);
        cv.put("file_GUID", m.file_GUID);
        cv.put("file_Jid", m.file_Jid);
        cv.put("file_IsOwn", m.file_IsOwn);
        return cv;
    }

    /**
     * Writes through DatabaseManager.replaceRow and returns its result unchanged.
     */
    public long insertRoomFile(RoomfileManager_Model model) {
        DatabaseManager mgr = DatabaseManager.getInstance();
        return mgr.replaceRow("fileManager", toContentValues(model));
    }

    /**
     * True when findByGuid returns any row for this GUID.
     */
    public Boolean existsByGuid(String guid) {
        List<RoomfileManager_Model> filemodels = findByGuid(guid);
        if (filemodels.size() > 0) {
            return true;
        }
        return false;
    }

    /** The stored rows with this GUID, oldest date first; a null guid is looked up as "null". */
    private List<RoomfileManager_Model> findByGuid(String guid) {
        return queryRoomFiles("file_GUID=?", new String[]{"" + guid}, "file_Date");
    }

    /**
     * Same as calling the constructor, so each call loads the login config again.
     */
    public static RoomFileDao create(Context ctx) {
        return new RoomFileDao(ctx);
    }

    /**
     * Builds a model from the upload for the given room and saves it, always returning 0;
     * exceptions from the lookup or the write pass to the caller.
     */
    public int saveUpload(UploadModel upload, String roomID) throws Exception {
        RoomfileManager_Model model = new RoomfileManager_Model();

        //获取用户账号
        model.setfile_Author(loginConfig.getUserName());

        // The date is stamped only for a GUID not yet stored; for a known GUID the stored row's
        // key and date are kept.
        List<RoomfileManager_Model> existing = findByGuid(upload.getFileCode());
        if (existing.isEmpty()) {
            model.setfile_Date(DateUtil.getCurDateStr());
        } else {
            model.setfile_id(existing.get(0).file_id);
            model.setfile_Date(existing.get(0).file_Date);
        }

        model.setfile_GUID(upload.getFileCode());
        model.setfile_IcoPath(upload.getSmallIcon());
        model.setfile_Name(upload.getFileName());
        model.setfile_roomID(roomID);
        model.setfile_Size(upload.getFileSize());
        model.setfile_URL(upload.getFilepath());
        model.setfile_IsOwn("1");
        if (existing.isEmpty()) {
            this.insertRoomFile(model);
        } else {
            this.updateRoomFile(model);
        }
        return 0;
    }

    /**
     * Same SQL builder as LabelDao.queryLabels, for fileManager: an empty sql or order drops that
     * clause, and a non-empty order is always descending, so findByGuid's "file_Date" puts the
     * greatest file_Date text first and callers' get(0) is that row. sql and order must not be
     * null.
     */
    public List<RoomfileManager_Model> queryRoomFiles(String sql,
                                                      String[] whereArgs, String order) {
        String resultSql = "select * from   fileManager  "
                + (sql.equals("") ? "" : " where  " + sql)
                + (order.equals("") ? "" : "order by  " + order + " desc");
        DatabaseManager mgr = DatabaseManager.getInstance();
        return mgr.queryList(new RoomfileCursorMapper(this), resultSql, whereArgs);

    }

    /**
     * Updates the row whose file_id equals the model's and returns that id, or -1 if no row
     * matched; the id is concatenated into the where clause, and exceptions are not caught.
     */
    public long updateRoomFile(RoomfileManager_Model model) {
        long iRet = -1;
        ContentValues cv = new ContentValues();
        cv = toContentValues(model);
        DatabaseManager mgr = DatabaseManager.getInstance();
        int count = mgr.updateRows("fileManager", cv, "file_id="
                + model.file_id, null);
        if (count > 0) {
            iRet = model.file_id;
        }
        return iRet;
    }

    /**
     * Pages one room's files, highest file_id first; returns null when roomID is empty. catalogID
     * is 1-based: page 2 with itemCount 10 binds offset 10 and count 10, giving rows 11 to 20.
     */
    public List<RoomfileManager_Model> loadRoomFilePage(String roomID,
                                                        int catalogID, int itemCount) {
        if (StringUtil.empty(roomID)) {
            return null;
        }
        String sql = "select file_id,file_roomID,file_Name,file_URL,file_Extension,file_Size,file_IcoPath,file_Date,file_Author,file_GUID,file_Jid,file_IsOwn from fileManager where file_roomID=? order by file_id desc limit ? , ? ";
        String[] args = new String[]{"" + roomID,
                "" + ((catalogID - 1) * itemCount), "" + (itemCount)};
        DatabaseManager mgr = DatabaseManager.getInstance();
        return mgr.queryList(new RoomfileRowMapper(this), sql, args);
    }

    /**
     * Each parsed entry is inserted when its GUID is new, otherwise updated by the stored row's
     * file_id. That costs one lookup per entry, and the parsed list is returned as given.
     */
    public List<RoomfileManager_Model> syncRoomFiles(JsonObject jsonObject,
                                                     JsonArray jsonArray) {
        RoomFileJsonParser roomFileJsonParser = new RoomFileJsonParser(
                context3);
        List<RoomfileManager_Model> fileinfo = roomFileJsonParser
                .parseRoomFiles(jsonObject, jsonArray);
        for (RoomfileManager_Model m : fileinfo) {
            List<RoomfileManager_Model> existing = findByGuid(m.getfile_GUID());
            if (existing.isEmpty())
                insertRoomFile(m);
            else {
                // Putting the stored file_id on the parsed model makes the update hit the stored
                // row, and the returned list then holds that id for updated entries.
                m.setfile_id(existing.get(0).file_id);
                updateRoomFile(m);
            }
        }
        return fileinfo;
    }

    @Override
    protected RoomfileManager_Model fromCursor(Cursor cursor) {
        RoomfileManager_Model m = new RoomfileManager_Model();
        m.setfile_id(cursor.getInt(cursor.getColumnIndex("file_id")));
        m.setfile_roomID(cursor.getString(cursor
                .getColumnIndex("file_roomID")));
        m.setfile_Name(cursor.getString(cursor.getColumnIndex("file_Name")));
        m.setfile_URL(cursor.getString(cursor.getColumnIndex("file_URL")));
        m.setfile_Extension(cursor.getString(cursor
                .getColumnIndex("file_Extension")));
        m.setfile_Size(cursor.getString(cursor.getColumnIndex("file_Size")));
        m.setfile_IcoPath(cursor.getString(cursor
                .getColumnIndex("file_IcoPath")));
        m.setfile_Date(cursor.getString(cursor.getColumnIndex("file_Date")));
        m.setfile_Author(cursor.getString(cursor.getColumnIndex("file_Author")));
        m.setfile_GUID(cursor.getString(cursor.getColumnIndex("file_GUID")));
        m.setfile_Jid(cursor.getString(cursor.getColumnIndex("file_Jid")));
        m.setfile_IsOwn(cursor.getString(cursor.getColumnIndex("file_IsOwn")));
        return m;
    }

    @Override
    public String getKeyColumn() {
        return "file_id";
    }
}
