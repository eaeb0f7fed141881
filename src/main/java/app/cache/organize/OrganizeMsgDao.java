/*
 * Stores organization messages in the organization_msg table, keyed by msg_id, and converts
 * OrganizeMsgModel to and from rows with toContentValues and fromCursor. Listing, unread counting
 * and bulk marking use the inherited BaseDao helpers queryList, queryWhere and updateByKey
 * together with DatabaseManager. markAllRead first selects the unread rows and then flags them in
 * one transaction through OrganizeMsgMarkReadTask.
 */
package app.cache.organize;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.dao.BaseDao;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.organize.OrganizeMsgModel;

import java.util.List;

/**
 * 企业消息
 */
public class OrganizeMsgDao extends BaseDao<OrganizeMsgModel> {

    private static OrganizeMsgDao instance;

    public OrganizeMsgDao() {
        super("organization_msg");
    }

    /**
     * Synchronized, so threads racing on the first call share one instance. The constructor is
     * public, though, so other instances can still be made.
     */
    public static synchronized OrganizeMsgDao getInstance() {

        if (instance == null) {
            instance = new OrganizeMsgDao();
        }
        return instance;
    }

    public List<OrganizeMsgModel> getAll4() {
        // Returns every message sorted by the datetime column in descending order, mapped through
        // the inherited queryList.
        String sql = "select * from " + getTableName() + " order by   datetime desc ";
        return this.queryList(sql);
    }

    /**
     * A message counts as unread only when msg_isRead equals '0'; NULL or any other value is not
     * counted.
     */
    public int countUnread() {
        String sql = "select count(*) from " + getTableName() + " where msg_isRead=?";
        return DatabaseManager.getInstance().queryInt(sql, new String[]{"0"});
    }

    public boolean markAllRead() {

        // The selected models are set to read in OrganizeMsgMarkReadTask, and the result of
        // runInTransaction is returned.
        List<OrganizeMsgModel> msgs = queryWhere("msg_isRead=? ", new String[]{"0"}, "");
        return DatabaseManager.getInstance().runInTransaction(new OrganizeMsgMarkReadTask(this, msgs));
    }

    @Override
    protected ContentValues toContentValues(OrganizeMsgModel model) {
        ContentValues cv = new ContentValues();
        cv.put("msg_id", model.msgId);
        cv.put("oid", model.oid);
        cv.put("msg_title", model.title);
        cv.put("msg_content", model.content);
        cv.put("head_icon", model.icon);
        cv.put("msg_isRead", model.msg_isRead);
        cv.put("organization_auth", model.auth);
        cv.put("datetime", model.dateTime);
        cv.put("msg_type", model.msg_type);
        return cv;
    }

    @Override
    protected OrganizeMsgModel fromCursor(Cursor cs) {
        OrganizeMsgModel model = new OrganizeMsgModel();
        model.msgId = cs.getString(cs.getColumnIndex("msg_id"));
        model.oid = cs.getString(cs.getColumnIndex("oid"));
        model.title = cs.getString(cs.getColumnIndex("msg_title"));
        model.content = cs.getString(cs.getColumnIndex("msg_content"));
        model.icon = cs.getString(cs.getColumnIndex("head_icon"));
        model.dateTime = cs.getString(cs.getColumnIndex("datetime"));
        model.msg_isRead = cs.getString(cs.getColumnIndex("msg_isRead"));
        model.auth = cs.getString(cs.getColumnIndex("organization_auth"));
        // msg_type is read as an int; the other columns are read as strings.
        model.msg_type = cs.getInt(cs.getColumnIndex("msg_type"));
        return model;
    }

    @Override
    public String getKeyColumn() {
        // OrganizeMsgMarkReadTask updates each row by this key through updateByKey.
        return "msg_id";
    }
}
