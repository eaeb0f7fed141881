/*
 * Stores chat group rooms in dbn_group_room and maps them to ChatRoomModel. Single-row reads and
 * writes go through the shared DatabaseManager. Bulk writes pass the list to a transaction body
 * class, which calls back into buildReplaceSql or buildRoomStateSql for raw SQL per room. Every
 * read turns rows into models through fromCursor, via small mapper classes. A room is active when
 * room_state is null or 0, and hiding sets it to "1". The searches filter out hidden rooms;
 * getAllRooms, countAll and findByKey do not.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;


import app.chat.callback.ChatRoomCallback;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatRoomDao extends BaseDao {
    /**
     * Lazily creates the shared instance under the class lock. The constructor is public, so a
     * separately built instance has its own roomCache, which the singleton's setRoomCache does not
     * reach.
     */
    public static synchronized ChatRoomDao getInstance() {
        if (instance == null)
            instance = new ChatRoomDao();
        return instance;
    }
    private static ChatRoomDao instance;

    /**
     * Callback told about deleted rooms; only deleteRoom uses it, and it is skipped while null.
     */
    private ChatRoomCallback roomCache;

    public ChatRoomDao() {
        super("dbn_group_room");
    }

    /**
     * 更新群头像地址
     */

    public long updateHeadIco(String roomId, String headIco) {
        ContentValues content = new ContentValues();
        content.put("room_headico", headIco);
        long id = -1;
        try {
            // The old icon file is deleted first because deleteHeadIcon reads its path from the
            // row, and after the update that path would be gone. Returns 1 when a row changed, and
            // -1 when none matched or an exception was thrown.
            deleteHeadIcon(roomId);
            if (DatabaseManager.getInstance().updateRows("dbn_group_room", content, "room_roomid=?", new String[]{roomId}) > 0)
                id = 1;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return id;
    }

    /**
     * 保存群信息
     *
     * @return record id
     */
    public long saveRoom(ChatRoomModel mode) {
        // Only a row with null or 0 state counts here. A hidden room (state "1") therefore goes
        // through replaceRow and is rewritten from the model, state included. An active room goes
        // to updateRoom.
        if (!hasActiveRoom(mode.getroom_roomid())) {
            ContentValues content = new ContentValues();
            content = this.buildContentValues(mode);
            return DatabaseManager.getInstance().replaceRow(getTableName(), content);
        } else {
            return this.updateRoom(mode);
        }
    }

    /**
     * 更新群状态
     */
    public long updateRoomState(String roomId, String statu) {
        // Returns 1 if at least one row with this room id changed, and -1 when none matched or
        // updateRows threw.
        ContentValues content = new ContentValues();
        content.put("room_state", statu);
        long id = -1;
        try {
            if (DatabaseManager.getInstance().updateRows("dbn_group_room", content, "room_roomid=?", new String[]{roomId}) > 0)
                id = 1;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return id;
    }

    /**
     * Values are inlined with quotes doubled because RoomStateUpdateTransaction runs the text with
     * execSQL. For roomId r1 and state 1 it gives update ... set room_state ='1' where room_roomid
     * ='r1'.
     */
    public String buildRoomStateSql(String roomId, String statu) {
        String sql = "update  " + getTableName() + " set room_state ='" + escapeSqlText(statu) + "' where room_roomid ='" + escapeSqlText(roomId) + "' ";
        return sql;
    }

    /**
     * 删除群头像
     */
    public void deleteHeadIcon(String roomId) {
        try {

            // If the stored path is null, trim throws inside the try and the error is only logged
            // through MyLogUtil. A blank path is skipped, and a path with no file behind it is
            // left alone.
            ChatRoomModel roomMode = findByKey(roomId);
            if (roomMode != null && !roomMode.room_headico.trim().equals("")) {

                File file = new File(roomMode.room_headico);
                if (file.exists()) file.delete();

            }

        } catch (Exception e) {
            MyLogUtil.write(e);
        }

    }

    /**
     * 根据群ID删除群
     */
    public int countByRoomId(String roomId) {
        // Deletes every row with this room id and returns the number removed. Unlike deleteRoom,
        // it does not notify roomCache. An empty id returns 0 and deletes nothing.
        if (StringUtil.empty(roomId)) return 0;
        return DatabaseManager.getInstance().deleteWhere("dbn_group_room", "room_roomid=?", new String[]{"" + roomId});
    }

    /**
     * 根据群ID删除群
     */
    public int deleteRoom(String roomId) {
        if (StringUtil.empty(roomId)) return 0;
        int i = DatabaseManager.getInstance().deleteWhere("dbn_group_room", "room_roomid=?", new String[]{"" + roomId});
        // roomCache is told only when rows were really removed, so deleting an unknown id leaves
        // the cache untouched.
        if (i > 0) {
            if (roomCache != null) roomCache.delete(roomId);

        }
        return i;
    }


    /**
     * 将群状态设为1
     */

    public int hideRoom(String roomId) {


        // Same update as updateRoomState(roomId, "1"), but the result is an int: 1 if a row
        // changed, -1 otherwise.
        ContentValues content = new ContentValues();
        content.put("room_state", "1");
        int id = -1;
        try {
            if (DatabaseManager.getInstance().updateRows("dbn_group_room", content, "room_roomid=?", new String[]{roomId}) > 0)
                id = 1;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return id;

    }

    /**
     * 判断本用户是否属于本群成员
     */
    public Boolean hasActiveRoom(String roomId) {
        // A hidden room with state 1 returns false even though its row still exists.
        Boolean hasrecord = false;
        String[] args = new String[]{roomId + ""};
        String where = "room_roomid=? and (room_state is null or room_state=0) ";
        List<ChatRoomModel> roomlist = queryRooms(where, args, "");
        if (roomlist.size() > 0) {
            hasrecord = true;
        }

        return hasrecord;
    }

    /**
     * 根据topic搜索群信息
     */
    public List<ChatRoomModel> searchRooms(String where) {
        List<ChatRoomModel> roomList = new ArrayList<ChatRoomModel>();
        // The topic may match anywhere, but pinyin only as a prefix. For input ab the arguments
        // are %ab% and ab%, so a pinyin of xab does not match. Results are active rooms only,
        // sorted by pinyin.
        String sql = "select * from dbn_group_room where (room_topic like ? or room_pingyin like ?)   and (room_state is null or room_state=0)  order by room_pingyin  asc";

        List<ChatRoomModel> rooms = DatabaseManager.getInstance().queryList(new ChatRoomSearchMapper(this), sql, new String[]{"%" + where + "%", where + "%"});
        return rooms;
    }

    /**
     * 获取群最新的头衔
     */
    public String getRoomTopic(String roomId) {
        List<ChatRoomModel> roomList = new ArrayList<ChatRoomModel>();
        String[] args = new String[]{roomId};
        String where = "room_roomid=?";
        // State is not filtered, so a hidden room's topic is still returned. The topic comes
        // through fromCursor, which cuts it to 10 characters. An unknown room or a null topic
        // yields an empty string.
        roomList = queryRooms(where, args, "");
        ChatRoomModel mode = null;
        if (roomList.size() > 0)
            mode = roomList.get(0);
        String strTopic = "";
        if (mode != null && mode.getroom_topic() != null) {
            strTopic = mode.getroom_topic();
        }
        return strTopic;
    }

    public List<ChatRoomModel> searchRoomsWithMemberCount(String where) {

        // The left join keeps rooms with no members, and count(r2.member_id) gives 0 for them.
        // fromCursor reads that value from the membercount alias. Unlike searchRooms, both
        // arguments match anywhere, and results are sorted by topic.
        String sql = "select r1.room_id,r1.room_roomid,r1.room_topic,r1.room_createuser,r1.room_headico,r1.room_state,r1.room_pingyin,r1.room_ocr,room_authType,room_authStatus,room_authType,room_desc,room_joinConfirm,room_descUpdateTime,room_memberVersion,count(r2.member_id) as membercount from  dbn_group_room r1 left join dbn_group_member r2  on r1.room_roomid=r2.member_roomid where  (r1.room_topic like ? or  r1.room_pingyin like ?)"
                + "  and (r1.room_state is null or r1.room_state=0)  group by r1.room_id,r1.room_roomid,r1.room_topic,r1.room_createuser,r1.room_headico,r1.room_state,r1.room_pingyin,r1.room_ocr,room_authType,room_authStatus,room_authType,room_desc,room_joinConfirm,room_descUpdateTime,room_memberVersion order by r1.room_topic asc ";
        LogUtils.error(sql);
        List<ChatRoomModel> rooms = DatabaseManager.getInstance().queryList(new ChatRoomRowMapper(this), sql, new String[]{"%" + where + "%", "%" + where + "%"});
        return rooms;
    }

    public long updateRoomPinyin(String roomId, String name) {
        ContentValues content = new ContentValues();

        // Only room_pingyin is written, not the name itself; updateRoomTopic writes both together.
        String pinYin = StringUtil.getPinYin(name);
        LogUtils.debug("UpdateChatRoomNamePY--chatRoomName:" + name + ";" + "PY:" + pinYin);

        content.put("room_pingyin", pinYin);
        long id = -1;
        try {
            if (DatabaseManager.getInstance().updateRows("dbn_group_room", content, "room_roomid=?", new String[]{roomId}) > 0)
                id = 1;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return id;
    }

    @Override
    protected ContentValues toContentValues(Object model) {
        // Casts the generic model; anything other than a ChatRoomModel throws ClassCastException.
        return buildContentValues((ChatRoomModel) model);
    }

    /**
     * 获取群数量
     */
    public int countAll() {
        // Counts every row, hidden rooms included.
        String sql = "select count(*)  from dbn_group_room ";

        return DatabaseManager.getInstance().queryInt(sql, (String[]) null);
    }

    /**
     * 群信息更新
     */
    public long updateRoom(ChatRoomModel model) {
        /**
         * 更新群
         */
        ContentValues contentValues = new ContentValues();
        long recordId = -1;
        try {
            contentValues = buildContentValues(model);
            // Matches on room_roomid. On success it returns the model's own room_id field, not a
            // value read back. No match, or an exception logged with initTag, gives -1.
            int updateRows = DatabaseManager.getInstance().updateRows(getTableName(), contentValues, "room_roomid=?", new String[]{model.getroom_roomid()});
            if (updateRows > 0) {
                recordId = model.room_id;
            }
        } catch (Exception e) {
            LogUtils.error(initTag() + "------------->Update=" + e.toString());
        }
        return recordId;
    }

    /**
     * 将群信息与数据库中数据进行转换
     */
    protected ContentValues buildContentValues(ChatRoomModel mode) {
        // room_id is not put, so updates keyed by room_roomid leave it unchanged. room_ocr is
        // filled from getRoom_qcode_url.
        ContentValues content = new ContentValues();
        content.put("room_roomid", mode.room_roomid);
        content.put("room_topic", mode.room_topic);
        content.put("room_createuser", mode.room_createuser);
        content.put("room_headico", mode.room_headico);
        content.put("room_state", mode.room_state);
        content.put("room_pingyin", mode.room_pingyin);
        content.put("room_ocr", mode.getRoom_qcode_url());
        content.put("room_authStatus", mode.getRoom_authStatus());
        content.put("room_authType", mode.getRoom_authType());
        content.put("room_desc", mode.getRoom_desc());
        content.put("room_joinConfirm", mode.getRoom_joinConfirm());
        content.put("room_descUpdateTime", mode.getRoom_descUpdateTime());
        content.put("room_memberVersion", mode.getMemberVersion());
        content.put("grouplabels", mode.getGroupLabels());
        return content;
    }

    /**
     * 更新群命名
     */

    public long updateRoomTopic(String roomId, String topic) {
        ContentValues content = new ContentValues();
        // Pinyin is derived from the new topic in the same update, so the pinyin search in
        // searchRooms keeps matching the renamed room.
        content.put("room_pingyin", StringUtil.getPinYin(topic));
        content.put("room_topic", topic);

        long id = -1;
        try {
            if (DatabaseManager.getInstance().updateRows("dbn_group_room", content, "room_roomid=?", new String[]{roomId}) > 0)
                id = 1;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return id;

    }

    /**
     * 获取所有群
     */

    public List<ChatRoomModel> getAllRooms() {
        List<ChatRoomModel> roomList = new ArrayList<ChatRoomModel>();
        // Includes hidden rooms. A null argument array is passed because the query has no
        // placeholders.
        String sql = "select * from dbn_group_room where 1=1  order by room_topic asc ";
        return DatabaseManager.getInstance().queryList(new ChatRoomAllMapper(this), sql, null);
    }

    /**
     * 根据ROOMID获取群
     */
    @Override
    public ChatRoomModel findByKey(String roomId) {
        ChatRoomModel mode = null;
        LogUtils.info(initTag() + "---getModel---roomid:" + roomId);
        // Any state matches. The first row is returned, or null when no row has this id.
        List<ChatRoomModel> roomlist = queryRooms("room_roomid=?", new String[]{roomId}, "");
        LogUtils.info(initTag() + "---getModel---size:" + roomlist.size());
        if (roomlist.size() > 0) {
            mode = roomlist.get(0);
        }
        return mode;
    }

    @Override
    public String getKeyColumn() {
        return "room_roomid";
    }

    /**
     * 将退出的群全部用update操作
     */
    public boolean markRoomsHidden(List<ChatRoomModel> roomlist) {
        // An empty list or an empty database name returns false without starting a transaction.
        // Otherwise each room's state is set to 1 in one transaction, and runInTransaction's
        // result is returned.
        if (roomlist.size() <= 0) return false;
        String dbname = Utils.getDataBaseName();
        if (dbname.equals("")) return false;
        return DatabaseManager.getInstance().runInTransaction(new RoomStateUpdateTransaction(this, roomlist));
    }

    /**
     * 将要下载到本地的群最新列表全部用replace操作
     */
    public boolean replaceAllRooms(List<ChatRoomModel> roomlist) {
        if (roomlist.size() <= 0) return false;
        String dbname = Utils.getDataBaseName();
        if (dbname.equals("")) return false;
        // The transaction deletes every row and then writes the given rooms, so afterwards the
        // table holds only rooms from this list. The empty-list guard above keeps an empty list
        // from wiping the table.
        return DatabaseManager.getInstance().runInTransaction(new ReplaceAllRoomsTransaction(this, roomlist));
    }

    String buildReplaceSql( ChatRoomModel mode) {
        // Values are inlined because the transactions run the text with execSQL. Most fields go
        // through escapeSqlText. Topic, pinyin and desc call replace directly, so they must be
        // non-null. A topic a'b is written as 'a''b'.
        String sql = "Replace  INTO  dbn_group_room" +
                " (room_roomid,room_topic,room_createuser,room_headico,room_state,room_pingyin,room_ocr,room_authType,room_authStatus,room_desc,room_descUpdateTime,room_joinConfirm,grouplabels" +
                " ) VALUES (" + "'" + escapeSqlText(mode.room_roomid) + "','"
                + mode.room_topic.replace("'", "''") + "','"
                + escapeSqlText(mode.room_createuser) + "','"
                + escapeSqlText(mode.room_headico) + "','"
                + escapeSqlText(mode.room_state) + "','"
                + mode.room_pingyin.replace("'", "''") + "','"
                + escapeSqlText(mode.room_qcode_url) + "','"
                + escapeSqlText(mode.room_authType) + "','"
                + escapeSqlText(mode.room_authStatus) + "','"
                + mode.room_desc.replace("'", "''") + "','"
                + escapeSqlText(mode.room_descUpdateTime) + "','"
                + escapeSqlText(mode.room_joinConfirm) + "','"
                + escapeSqlText(mode.getGroupLabels())

                + "');";
        return sql;
    }

    private static String escapeSqlText(Object value) {
        // Doubles single quotes: a'b becomes a''b. String.valueOf turns null into the text null,
        // so a null field is stored as that word, not as SQL NULL.
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    protected ChatRoomModel fromCursor(Cursor cursor) {
        ChatRoomModel mode = new ChatRoomModel();
        try {

            // If any read in this block throws, the error is printed and the partly filled model
            // is still returned, never null.
            mode.setroom_id(cursor.getInt(cursor.getColumnIndex("room_id")));
            mode.setroom_roomid(cursor.getString(cursor.getColumnIndex("room_roomid")));
            mode.setroom_topic(cursor.getString(cursor.getColumnIndex("room_topic")));
            mode.setroom_createuser(cursor.getString(cursor.getColumnIndex("room_createuser")));
            mode.setroom_headico(cursor.getString(cursor.getColumnIndex("room_headico")));
            mode.setroom_state(cursor.getString(cursor.getColumnIndex("room_state")));
            mode.setroom_pingyin(cursor.getString(cursor.getColumnIndex("room_pingyin")));
            String topic = mode.getroom_topic();
            // Topics longer than 10 characters are cut to their first 10: ABCDEFGHIJKL becomes
            // ABCDEFGHIJ.
            if (topic != null && topic.length() > 10) {
                topic = topic.substring(0, 10);
                mode.setroom_topic(topic);
            }
            // getColumnIndex returns -1 when the query has no membercount column, as with the
            // select * queries. So the count is read only for the joined search that aliases it.
            if (cursor.getColumnIndex("membercount") > 0) {
                mode.room_membercount = cursor.getInt(cursor.getColumnIndex("membercount"));
            }
            mode.setRoom_qcode_url(cursor.getString(cursor.getColumnIndex("room_ocr")));
            mode.setRoom_authStatus(cursor.getString(cursor.getColumnIndex("room_authStatus")));
            mode.setRoom_authType(cursor.getString(cursor.getColumnIndex("room_authType")));
            mode.setRoom_desc(cursor.getString(cursor.getColumnIndex("room_desc")));
            mode.setRoom_joinConfirm(cursor.getString(cursor.getColumnIndex("room_joinConfirm")));
            mode.setRoom_descUpdateTime(cursor.getString(cursor.getColumnIndex("room_descUpdateTime")));
            mode.setMemberVersion(cursor.getString(cursor.getColumnIndex("room_memberVersion")));
            int groupLabelsIndex = cursor.getColumnIndex("grouplabels");
            // grouplabels is read only when the cursor has it at a positive index; otherwise the
            // model keeps its default.
            if (groupLabelsIndex > 0) {
                mode.setGroupLabels(cursor.getString(groupLabelsIndex));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * where 条件 语句  ,例如:room_id=?
     *
     * @param field     排序的字段
     */
    public List<ChatRoomModel> queryRooms(String where, String[] whereArgs, String field) {
        List<ChatRoomModel> roomList = new ArrayList<ChatRoomModel>();
        // where is placed after WHERE verbatim, and its ? placeholders are bound from whereArgs. A
        // non-empty field adds order by field desc. For example, room_roomid=? with field ""
        // selects that room's rows unordered.
        String med = where.equals("") ? " " : "   " + where;
        String sql = "select * from dbn_group_room where   " + med + ( !field.equals("") ? "   order by  " + field + " desc" : "");
        return DatabaseManager.getInstance().queryList(new ChatRoomQueryMapper(this), sql, whereArgs);
    }

    public boolean insertRooms(List<ChatRoomModel> roomlist) {
        // Same guards as markRoomsHidden; ChatRoomWriter then writes the rows in one
        // runInTransaction call.
        if (roomlist.size() <= 0) return false;
        String dbname = Utils.getDataBaseName();
        if (dbname.equals("")) return false;
        return DatabaseManager.getInstance().runInTransaction(new ChatRoomWriter(this, roomlist));
    }

    public void setRoomCache(ChatRoomCallback callback) {
        // Replaces any earlier callback; null stops deleteRoom from notifying.
        roomCache = callback;
    }

    public boolean updateRoomValues(String roomId, ContentValues values) {
        boolean hasrecord = false;
        try {
            // Applies caller-built values to every row with this id. Returns true when at least
            // one row changed, and false when none matched or updateRows threw.
            int res = DatabaseManager.getInstance().updateRows("dbn_group_room", values, "room_roomid=?", new String[]{roomId});

            if (res > 0) {
                hasrecord = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasrecord;

    }
}
