/*
 * Caches circle feed posts (circle_list_model) in the dbn_circlelist table through the shared
 * DatabaseManager singleton. toContentValues and readRow are the two halves of one column mapping:
 * save and insert write through the first, and every query built by queryList reads rows back
 * through CircleListRowMapper, which calls readRow. Bulk writes hand a task object to
 * DatabaseManager.runInTransaction and return false early when Utils reports no database name.
 * Updates and deletes select rows by source combined with note id, date or circle id, or by
 * archive id alone.
 */
package app.circle.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.google.gson.JsonArray;
import com.solvotro.base.util.JsonUtils;

import app.circle.parse.CirclePostParser;

import java.util.List;

/**
 * {@link circle_list_model} 的数据访问层。
 */
public class CircleListDao {

    /**
     * Volatile so that a thread which sees a non-null value outside the lock also sees a fully
     * constructed DAO.
     */
    private static volatile CircleListDao instance;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static CircleListDao getInstance() {
        if (instance == null) {
            synchronized (CircleListDao.class) {
                if (instance == null) {
                    instance = new CircleListDao();
                }
            }
        }
        return instance;
    }

    /**
     * 将 circle_list_model 转为 ContentValues.
     */
    private ContentValues toContentValues(circle_list_model model) {
        // Keys must match the names readRow reads. The comment total, praise total, jing,
        // from-type and template values are stored as their String.valueOf text.
        ContentValues values = new ContentValues();
        values.put("circlelist_archiveId", model.getArchiveId());
        values.put("circlelist_circleid", model.getCircle_Id());
        values.put("circlelist_noteid", model.getNote_Id());
        values.put("circlelist_classify", model.getClassify());
        values.put("circlelist_content", model.getContent());
        values.put("circlelist_date", model.getDate());
        values.put("circlelist_icon", model.getIcon());
        values.put("circlelist_nickName", model.getNickName());
        values.put("circlelist_source", model.getSource());
        values.put("circlelist_style", model.getStyle());
        values.put("circlelist_type", model.getType());
        values.put("circlelist_Observation", String.valueOf(model.getCommentTotal()));
        values.put("circlelist_Support", String.valueOf(model.getPraiseTotal()));
        values.put("circlelist_IsSupport", model.getIsSupport());
        values.put("circlelist_circle_name", model.getCircle_name());
        values.put("circlelist_isJing", String.valueOf(model.getJing()));
        values.put("circlelist_from_type", String.valueOf(model.getFromType()));
        values.put("circlelist_template", String.valueOf(model.getTemplate()));
        values.put("circlelist_image_list", model.getImageList());

        // 视频、音频数据
        values.put("circlelist_video_cover", model.getVideoCover());
        values.put("circlelist_video_url", model.getVideo());
        values.put("circlelist_audio_url", model.getAudio());
        values.put("circlelist_audio_image", model.getAudioImage());

        // 收藏、举报状态及详情地址
        values.put("circlelist_isCollect", model.getIsCollected());
        values.put("circlelist_isReport", model.getIsReported());
        values.put("circlelist_detail_url", model.getDetailUrl());
        return values;
    }

    /**
     * 按来源和 noteId 更新一条朋友圈动态数据
     *
     * @param model 实体
     * @return 更新成功返回 noteId，否则返回 -1
     */
    public long save(circle_list_model model) {
        ContentValues c = toContentValues(model);
        // Only updates an existing row matched by both source and note id; nothing is inserted
        // when none matches, and the result is then -1. String.valueOf turns a null source or note
        // id into the text "null".
        long rowsUpdated = DatabaseManager.getInstance().updateRows("dbn_circlelist",
                c, "circlelist_source=? and circlelist_noteid=?",
                new String[]{String.valueOf(model.getSource()), String.valueOf(model.getNote_Id())});
        if (rowsUpdated <= 0) {
            return -1;
        }
        // The result is the note id, not a row count: for note id "1024" and one updated row this
        // returns 1024. Long.parseLong throws NumberFormatException when the note id is not a
        // whole number.
        return Long.parseLong(model.getNote_Id());
    }

    /**
     * 清空所有朋友圈动态数据
     */
    public void clearAll() {
        // Removes the rows of every source in one statement, with no filter.
        DatabaseManager.getInstance().execSqlNoArgs("delete from dbn_circlelist");
    }

    /**
     * 删除某种来源在某个日期的朋友圈动态数据
     *
     * @param source 请求来源
     * @param stime  日期
     */
    public void deleteBySourceAndDate(String source, String stime) {
        DatabaseManager.getInstance().deleteWhere("dbn_circlelist",
                "circlelist_source=? and circlelist_date=?",
                new String[]{source, stime});
    }

    /**
     * 根据请求来源删除朋友圈动态数据列表
     *
     * @param source 请求来源
     */
    public void deleteBySource(String source) {
        // source + "" turns a null source into the text "null", so the bind array never holds a
        // null.
        DatabaseManager.getInstance().deleteWhere("dbn_circlelist",
                "circlelist_source=?",
                new String[]{source + ""});
    }

    /**
     * 将朋友圈动态数据写入当前数据库
     *
     * @param datas  朋友圈动态列表
     * @param source 请求来源标识
     * @return 数据库不可用时返回 false
     */
    public boolean replaceAllAsync(final List<circle_list_model> datas, final String source) {
        // TextUtils.isEmpty is true for both null and "", so without a database name nothing is
        // written and the result is false.
        if (TextUtils.isEmpty(com.dorravex.OAConnect.util.Utils.getDataBaseName())) {
            return false;
        }
        // Passes through the result of runInTransaction; unlike replaceAll this method is not
        // synchronized and has no catch, so an exception from the transaction reaches the caller.
        return DatabaseManager.getInstance().runInTransaction(new SetSourceAndSaveTask(this, datas, source));
    }

    /**
     * 将朋友圈动态列表数据替换到当前数据库
     *
     * @param datas  朋友圈动态列表
     * @param source 请求来源标识
     * @return 数据库不可用时返回 false
     */
    public synchronized boolean replaceAll(final List<circle_list_model> datas, final String source) {
        if (TextUtils.isEmpty(com.dorravex.OAConnect.util.Utils.getDataBaseName())) {
            return false;
        }
        // A true result means the transaction completed.
        try {
            // Being synchronized on the singleton, two replaceAll calls run one after the other
            // rather than in overlapping transactions.
            return DatabaseManager.getInstance().runInTransaction(new CircleListReplaceTask(this, datas, source));
        } catch (Exception e) {
            // Any exception thrown out of runInTransaction is logged and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 插入一条朋友圈动态数据
     *
     * @param model 朋友圈动态数据实体
     * @return 插入成功返回 noteId，否则返回 -1
     */
    public long insert(circle_list_model model) {
        ContentValues values = toContentValues(model);
        // Unlike save, this adds a new row without looking for an existing row with the same
        // source and note id.
        long rowID = DatabaseManager.getInstance().insertRow("dbn_circlelist", values);
        if (rowID <= 0) {
            return -1;
        }
        // Returns the model's note id, not the row id; parseLong throws on a non-numeric note id.
        return Long.parseLong(model.getNote_Id());
    }

    public void deleteByArchiveId(String archiveId) {
        DatabaseManager.getInstance().deleteWhere("dbn_circlelist",
                "circlelist_archiveId=?",
                new String[]{archiveId});
    }

    /**
     * 根据条件查询朋友圈动态列表
     *
     * @param Where     条件语句，为空串时不加条件
     * @param selectarg 条件语句参数
     * @param orderBy   排序字段，为空串时不排序，否则降序
     * @return 实体列表
     */
    public List<circle_list_model> queryList(String Where, String[] selectarg, String orderBy) {
        // Clauses are appended only when non-empty: findBySource("home") builds "select * from
        // dbn_circlelist where  circlelist_source=? order by  circlelist_date desc". Where and
        // orderBy are called with equals, so neither may be null, and both are inserted as raw SQL
        // text, while values belong in selectarg.
        String sql = ("select * from dbn_circlelist") +
                (Where.equals("") ? "" : " where  " + Where) +
                (!orderBy.equals("") ? " order by  " + orderBy + " desc" : "");
        return DatabaseManager.getInstance().queryList(new CircleListRowMapper(this), sql, selectarg);
    }

    public void deleteBySourceAndCircle(String mSource, String circleID) {
        DatabaseManager.getInstance().deleteWhere("dbn_circlelist",
                "circlelist_source=? and circlelist_circleid=?",
                new String[]{mSource, circleID});
    }

    /**
     * 将 Cursor 当前行解析为 circle_list_model
     */
    circle_list_model readRow(Cursor cursor) {
        // Package-private so CircleListRowMapper can call it. Every column named below must be in
        // the cursor; getColumnIndex returns -1 for a missing one, which queryList avoids by
        // selecting *.
        circle_list_model chatMsgItem = new circle_list_model();
        chatMsgItem.setId(cursor.getInt(cursor.getColumnIndex("circlelist_id")));
        chatMsgItem.setCircle_Id(cursor.getString(cursor.getColumnIndex("circlelist_circleid")));
        chatMsgItem.setNote_Id(cursor.getString(cursor.getColumnIndex("circlelist_noteid")));
        chatMsgItem.setClassify(cursor.getString(cursor.getColumnIndex("circlelist_classify")));
        chatMsgItem.setContent(cursor.getString(cursor.getColumnIndex("circlelist_content")));
        chatMsgItem.setDate(cursor.getString(cursor.getColumnIndex("circlelist_date")));
        chatMsgItem.setIcon(cursor.getString(cursor.getColumnIndex("circlelist_icon")));
        chatMsgItem.setNickName(cursor.getString(cursor.getColumnIndex("circlelist_nickName")));
        chatMsgItem.setSource(cursor.getString(cursor.getColumnIndex("circlelist_source")));
        chatMsgItem.setStyle(cursor.getInt(cursor.getColumnIndex("circlelist_style")));
        chatMsgItem.setType(cursor.getString(cursor.getColumnIndex("circlelist_type")));
        chatMsgItem.setArchiveId(cursor.getString(cursor.getColumnIndex("circlelist_archiveId")));
        // The counts were stored as text; getInt reads them back as numbers through SQLite's
        // conversion of numeric text.
        chatMsgItem.setCommentTotal(cursor.getInt(cursor.getColumnIndex("circlelist_Observation")));
        chatMsgItem.setPraiseTotal(cursor.getInt(cursor.getColumnIndex("circlelist_Support")));
        chatMsgItem.setIsSupport(cursor.getString(cursor.getColumnIndex("circlelist_IsSupport")));
        chatMsgItem.setCircle_name(cursor.getString(cursor.getColumnIndex("circlelist_circle_name")));
        // parseBoolean gives true only for "true" in any letter case, so "false", null or any
        // other text reads as false.
        chatMsgItem.setJing(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("circlelist_isJing"))));
        chatMsgItem.setFromType(cursor.getInt(cursor.getColumnIndex("circlelist_from_type")));
        chatMsgItem.setTemplate(cursor.getInt(cursor.getColumnIndex("circlelist_template")));
        chatMsgItem.setImageList(cursor.getString(cursor.getColumnIndex("circlelist_image_list")));

        // 视频、音频数据
        chatMsgItem.setVideoCover(cursor.getString(cursor.getColumnIndex("circlelist_video_cover")));
        chatMsgItem.setVideo(cursor.getString(cursor.getColumnIndex("circlelist_video_url")));
        chatMsgItem.setAudio(cursor.getString(cursor.getColumnIndex("circlelist_audio_url")));
        chatMsgItem.setAudioImage(cursor.getString(cursor.getColumnIndex("circlelist_audio_image")));

        // 收藏、举报状态及详情地址
        chatMsgItem.setIsCollected(cursor.getString(cursor.getColumnIndex("circlelist_isCollect")));
        chatMsgItem.setIsReported(cursor.getString(cursor.getColumnIndex("circlelist_isReport")));
        chatMsgItem.setDetailUrl(cursor.getString(cursor.getColumnIndex("circlelist_detail_url")));

        // The image-list JSON is parsed once and the same array is scanned twice, once with the
        // "postImage" key and once with "smallImage", to fill the two image lists.
        JsonArray imageAr = JsonUtils.fromJsonObject(chatMsgItem.getImageList(),
                JsonArray.class);
        chatMsgItem.setPostImageList(CirclePostParser.getInstance().parseImageUrls(
                imageAr, "postImage"));
        chatMsgItem.setSmallImageList(CirclePostParser.getInstance().parseImageUrls(
                imageAr, "smallImage"));
        return chatMsgItem;
    }

    /**
     * 通过来源，在本地数据库中查询相关朋友圈
     *
     * @return {@link circle_list_model}的列表
     */
    public List<circle_list_model> findBySource(String source) {
        // All rows of one source, sorted by circlelist_date descending because queryList appends
        // desc.
        return queryList(
                "circlelist_source=?",
                new String[]{source}, "circlelist_date");
    }

    /**
     * 通过来源和圈子ID，在本地数据库中查询相关朋友圈
     *
     * @return {@link circle_list_model}的列表
     */
    public List<circle_list_model> findBySourceAndCircle(String source, String CircleId) {
        return queryList(
                ("circlelist_source=? and circlelist_circleid=?"),
                new String[]{source, CircleId},
                "circlelist_date");
    }
}
