/*
 * Keeps group members in dbn_group_member and answers the room-scoped queries built on it: keyword
 * search, counts, creator lookup, and state-filtered and paged lists. buildContentValues feeds the
 * single-row write paths. fromCursor turns rows into models and is reached through row mapper
 * objects such as ChatRoomMemberMapper. member_state separates members: markMemberInactive sets 1,
 * and the active-member queries require 0. Bulk changes such as saving a member list, incremental
 * replacement and head icon updates are handed to task objects, each run in one DatabaseManager
 * transaction.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatRoomMemberDao extends BaseDao {

    public ChatRoomMemberDao() {
        super("dbn_group_member");
    }

    private static ChatRoomMemberDao instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ChatRoomMemberDao getInstance() {
        if (null == instance) {
            instance = new ChatRoomMemberDao();
        }
        return instance;
    }

    /**
     * Hands roomId and currentUid to GroupMemberHeadIcoUpdateTask in a transaction. It returns 1
     * whether or not that throws.
     */
    public int removeMembers(final String roomId, final String currentUid) {
        try {
            DatabaseManager.getInstance().runInTransaction(new GroupMemberHeadIcoUpdateTask(this, currentUid, roomId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * 添加群成员
     */
    public long saveOrUpdate(ChatRoomMemberModel model) {
        ContentValues ct = new ContentValues();
        ct = buildContentValues(model);
        // A (JID, room) pair not yet stored is inserted with replaceRow, and that result is
        // returned. Otherwise update first tries the row by member_id. When no row has that id it
        // returns -1, and the fallback below updates by JID and room instead, returning the
        // changed row count or -1.
        if (!existsMember(model.getmember_JID(), model.member_roomid)) {
            return DatabaseManager.getInstance().replaceRow(getTableName(), ct);
        } else {//如果存在就更新
            long flag = update(model);
            if (flag == -1) {
                // What the model leaves empty (a message carries no remark or nick name) keeps its stored value.
                for (String key : new ArrayList<>(ct.keySet())) {
                    if (StringUtil.empty(ct.get(key))) ct.remove(key);
                }
                int rows = DatabaseManager.getInstance().updateRows(getTableName(), ct, "member_JID=? and member_roomid=?", new String[]{"" + model.getmember_JID(), "" + model.member_roomid});
                flag = rows > 0 ? rows : -1;
            }
            return flag;
        }
    }

    /**
     * Same effect as removeMember, but it goes through raw SQL, so no deleted-row count comes
     * back.
     */
    public void deleteMember(String roomid, String member_JID) {
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("delete from " + getTableName() + "  where ");
        sbSql.append("member_roomid=? and member_JID=? ");

        DatabaseManager.getInstance().execSqlWithArgs(sbSql.toString(), new Object[]{roomid, member_JID});
    }

    public void removeMember(String roomid, String member_JID) {
        DatabaseManager.getInstance().deleteWhere(getTableName(), "member_roomid=? and member_JID=? ", new String[]{roomid, member_JID});
    }

    /**
     * Setting member_state to 1 drops the member from findActiveMembers, from findNormalMember and
     * from state-0 lists. The row stays visible to unfiltered queries.
     */
    public void markMemberInactive(String roomid, String member_JID) {
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("update " + getTableName() + " set member_state=1 where ");
        sbSql.append("member_roomid=? and member_JID=? ");

        DatabaseManager.getInstance().execSqlWithArgs(sbSql.toString(), new Object[]{roomid, member_JID});
    }

    public void deleteById(String memberId) {
        DatabaseManager.getInstance().deleteWhere(getTableName(), "member_id=?  ", new String[]{memberId});
    }

    public int deleteByRoom(String roomId) {
        // An empty roomId deletes nothing and returns 0; otherwise the number of deleted rows is
        // returned.
        if (StringUtil.empty(roomId)) return 0;
        LogUtils.info("delNoticeHisWithSb");
        int count = DatabaseManager.getInstance().deleteWhere(getTableName(), "member_roomid=?", new String[]{"" + roomId});
        return count;
    }

    public List<ChatRoomMemberModel> searchMembers(final String roomId, final String keywords) {
        String where = "  and (member_remarkName like ?";
        where += " or member_nickName like ?) ";
        String sql = "select * from " + getTableName() + " where member_roomid=?" + where + " order by member_fullspell asc";
        // The keywords match anywhere in the remark or nick name: "li" becomes "%li%". A % or _
        // inside the keywords also acts as a wildcard.
        String like = "%" + keywords + "%";
        List<ChatRoomMemberModel> list = DatabaseManager.getInstance().queryList(new ChatRoomMemberMapper(this), sql, new String[]{"" + roomId, like, like});
        return list;
    }

    /**
     * 获取群创建者的成员信息
     *
     * @param roomId
     * @return
     */
    public List<ChatRoomMemberModel> findJoinedMembers(String roomId) {
        List<ChatRoomMemberModel> list = new ArrayList<ChatRoomMemberModel>();
        // The join keeps only the member whose JID equals the room's room_createuser. Only seven
        // columns are selected, so fromCursor leaves member_state and fullspell unset on these
        // models.
        String sql = "  select d1.member_id,d1.member_roomid,d1.member_JID,d1.member_name,d1.member_headico,d1.member_remarkName,d1.member_nickName from " + getTableName() + " as d1 inner join dbn_group_room as d2 on d1.member_roomid=d2.room_roomid and d1.member_JID=d2.room_createuser where d1.member_roomid=?    ";
        list = DatabaseManager.getInstance().queryList(new ChatRoomMemberRowMapper(this), sql, new String[]{"" + roomId});
        return list;
    }

    /**
     * 获取群成员jid和name的集合
     *
     * @param roomId
     * @return
     */
    public HashMap<String, String> getJidNameMap(String roomId) {
        HashMap<String, String> userMap = new HashMap<String, String>();
        List<ChatRoomMemberModel> vlist = new ArrayList<ChatRoomMemberModel>();
        String where = " member_roomid=?";
        String[] params = new String[]{"" + roomId};
        vlist = queryMembers(where, params, "");
        if (vlist != null && vlist.size() > 0) {
            for (ChatRoomMemberModel model : vlist) {
                // Keys are JIDs and values are member_name; if a JID appears twice, the later
                // row's name wins.
                userMap.put(model.getmember_JID(), model.getmember_name());
            }
        }
        return userMap;
    }

    /**
     * 获取群成员（member_state=0），按昵称排序
     *
     * @param roomId
     * @return
     */
    public List<ChatRoomMemberModel> findActiveMembers(String roomId) {
        List<ChatRoomMemberModel> list = new ArrayList<ChatRoomMemberModel>();
        String sql = "select * from " + getTableName() + " where member_roomid=? " +
                "and member_state=0 order by member_nickName asc ";
        list = DatabaseManager.getInstance().queryList(new ChatRoomMemberRecordMapper(this), sql, new String[]{"" + roomId});
        return list;
    }

    public List<ChatRoomMemberModel> findMembersSortedByFullSpell(String roomId) {
        // Includes members of every member_state, unlike findActiveMembers.
        String sql = "select * from " + getTableName() + " where member_roomid=? order by member_fullspell  asc";
        List<ChatRoomMemberModel> list = DatabaseManager.getInstance().queryList(new ChatRoomMemberRowReader(this), sql, new String[]{"" + roomId});
        return list;
    }

    /**
     * 根据jid获取群成员
     *
     * @param jid
     * @return
     */
    public ChatRoomMemberModel findByJid(String jid) {
        List<ChatRoomMemberModel> list = new ArrayList<ChatRoomMemberModel>();
        // Searches all rooms and takes the first match. With no order by clause, which room's row
        // comes first is not fixed. Returns null when nothing matches.
        String sql = "select * from " + getTableName() + " where member_JID=?";
        list = DatabaseManager.getInstance().queryList(new ChatRoomMemberMapper(this), sql, new String[]{"" + jid});
        if (list.size() > 0) return list.get(0);
        return null;
    }

    public int countMembers(String roomId) {
        // Counts every row of the room regardless of member_state.
        String sqlString = "select count(*) ";
        sqlString += " from " + getTableName() + " ";
        sqlString += " where member_roomid=?";
        int count = DatabaseManager.getInstance().queryInt(sqlString, new String[]{"" + roomId});
        return count;
    }


    /**
     * The DAO extends the raw BaseDao, so this method receives Object and casts it. Anything other
     * than a ChatRoomMemberModel throws ClassCastException.
     */
    @Override
    protected ContentValues toContentValues(Object o) {
        ChatRoomMemberModel member = (ChatRoomMemberModel) o;
        ContentValues ct = buildContentValues(member);
        return ct;
    }

    public long update(ChatRoomMemberModel member) {
        long flag = 0;
        ContentValues ct = new ContentValues();
        ct = buildContentValues(member);
        // member_id is written straight into the where clause, and every built column is
        // overwritten, empty ones included. Returns the member's id, for example 42, when at least
        // one row changed; otherwise it returns -1, which is the signal saveOrUpdate uses to fall
        // back.
        if (DatabaseManager.getInstance().updateRows(getTableName(), ct, "member_id=" + member.getmember_id(), null) > 0) {
            flag = member.getmember_id();
        } else {
            flag = -1;
        }
        return flag;
    }

    //添加，更新表绑定信息
    protected ContentValues buildContentValues(ChatRoomMemberModel member) {
        // member_id and member_state are not put, so writes built here never change a member's
        // state.
        ContentValues ct = new ContentValues();
        ct.put("member_roomid", member.member_roomid);
        ct.put("member_JID", member.getmember_JID());
        ct.put("member_name", member.member_name);
        ct.put("member_headico", member.member_headico);
        ct.put("member_remarkName", member.member_remarkName);
        ct.put("member_nickName", member.member_nickName);
        ct.put("member_fullspell", member.getMember_fullSpell());
        return ct;
    }

    /**
     * 所有群的创建者
     *
     * @return
     */
    public List<ChatRoomMemberModel> findJoinedRoomMembers() {
        List<ChatRoomMemberModel> list = new ArrayList<ChatRoomMemberModel>();
        // Has no where clause, so it yields the creator row of every room that has one stored,
        // using the same seven-column projection as findJoinedMembers.
        String sql = "" +
                "  select " +
                "d1.member_id,d1.member_roomid,d1.member_JID,d1.member_name,d1.member_headico,d1.member_remarkName,d1.member_nickName" +
                " from " + getTableName() + " as d1 " +
                "inner join dbn_group_room as d2 " +
                "on d1.member_roomid=d2.room_roomid and d1.member_JID=d2.room_createuser" +
                "    ";
        list = DatabaseManager.getInstance().queryList(new ChatRoomMemberMapper(this), sql, null);
        return list;
    }

    /**
     * 根据memberjid获取群成员对象
     *
     * @param roomId
     * @param memberJid
     * @return
     */
    public ChatRoomMemberModel findNormalMember(String roomId, String memberJid) {
        List<ChatRoomMemberModel> list = new ArrayList<ChatRoomMemberModel>();
        // Only a member in state 0 is returned; a member marked with state 1 gives null.
        String sql = "select * from " + getTableName() + " where member_roomid=? and member_JID=? and member_state='0'";
        list = DatabaseManager.getInstance().queryList(new ChatRoomMemberMapper(this), sql, new String[]{"" + roomId, "" + memberJid});
        if (list.size() > 0) return list.get(0);
        return null;
    }

    /**
     * 判断本地是否存有这个群的成员
     *
     * @param roomid
     * @return
     */
    public Boolean existsInRoom(String roomid) {
        Boolean result = false;
        String where = " member_roomid=?";
        String[] params = new String[]{"" + roomid};
        // Loads the room's full rows just to test whether there is at least one.
        List<ChatRoomMemberModel> vlist = queryMembers(where, params, "");
        if (vlist.size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 更改聊天室成员备注名
     *
     * @param remark
     * @return
     */
    public int updateRemarkName(String jid, String remark) {
        ContentValues cValues = new ContentValues(); //实例化一个ContentValues用来装载待更新的数据
        // Looks the JID up in any room and returns 0 when no member is stored. The stored change
        // is the updateRows call below, which rewrites the remark for that JID in every room and
        // returns 1 when rows changed or -1 otherwise. Setting the remark on model only alters the
        // fetched object.
        ChatRoomMemberModel model = ChatRoomMemberDao.getInstance().findByJid(jid);
        if (model == null) return 0;
        model.setmember_remarkName(remark);
        cValues.put("member_remarkName", remark);
        long count = DatabaseManager.getInstance().updateRows(getTableName(), cValues, "member_JID=?", new String[]{"" + jid});
        if (count > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * 是否已经存在chatRoom成员
     *
     * @param memberJid
     * @return
     */
    public Boolean existsMember(String memberJid, String roomid) {
        Boolean result = false;
        String where = "member_JID=? and member_roomid=?";
        String[] params = new String[]{"" + memberJid, "" + roomid};
        // saveOrUpdate relies on this check to choose between insert and update.
        List<ChatRoomMemberModel> vlist = queryMembers(where, params, "");
        if (vlist.size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 按状态获取群成员，type小于0时不按状态过滤
     *
     * @param roomid
     * @param type
     * @return
     */
    public List<ChatRoomMemberModel> findByRoomAndState(String roomid, int type) {
        List<ChatRoomMemberModel> list = new ArrayList<ChatRoomMemberModel>();
        String sql = "select * from " + getTableName() + " where member_roomid=?";
        // For type 1 the SQL becomes "... where member_roomid=? and member_state=1 order by
        // member_id asc ", while -1 lists every member.
        if (type > -1) {
            sql += " and member_state=" + type;
        }
        sql += " order by member_id asc ";
        list = DatabaseManager.getInstance().queryList(new ChatRoomMemberMapper(this), sql, new String[]{"" + roomid});
        return list;
    }

    public List<ChatRoomMemberModel> findPagedMembers(String roomId, int state, int limit) {
        List<ChatRoomMemberModel> list = new ArrayList<ChatRoomMemberModel>();
        // A limit of 0 or below returns all matching rows.
        String sql = "" +
                " select  " +
                "member_id,member_roomid,member_JID,member_name,member_headico,member_remarkName,member_nickName" +
                " " +
                " from " + getTableName() + " where member_roomid=? " +
                "and member_state=" + state + " order by " +
                "member_id asc " +
                "" +
                (limit > 0 ? " limit " + limit : "") + "";
        list = DatabaseManager.getInstance().queryList(new ChatRoomMemberMapper(this), sql, new String[]{"" + roomId});
        // 把群创建者放在最前
        if (list != null) {
            // Creator rows are inserted ahead of the page, so the result can hold more than limit
            // entries. A creator whose state matches also appears again in its own place.
            List<ChatRoomMemberModel> vModels = findJoinedMembers(roomId);
            if (vModels != null && vModels.size() > 0) {
                list.addAll(0, vModels);
            }
        }
        return list;
    }


    /**
     * 按条件查询群成员
     *
     * @param sqlWhere
     * @param param
     * @param orderBy  需要排序的字段
     * @return
     */
    public List<ChatRoomMemberModel> queryMembers(String sqlWhere, String[] param, String orderBy) {
        List<ChatRoomMemberModel> list = new ArrayList<ChatRoomMemberModel>();
        // Empty strings drop the clause, but both must be non-null. param fills sqlWhere's
        // placeholders, and a non-empty orderBy always sorts descending.
        String sql = "select * from " + getTableName() + " "
                + (sqlWhere.equals("") ? ""
                : (" where  " + sqlWhere))
                + (orderBy.equals("") ? ""
                : ("order by  " + orderBy + " desc"));
        list = DatabaseManager.getInstance().queryList(new ChatRoomMemberCursorMapper(this), sql, param);
        return list;
    }

    public void saveMembers(List<ChatRoomMemberModel> memberList, String roomId) {
        // Treats the list as the full member set by passing true for isIntactMember.
        saveMembersWithFlag(memberList, roomId, true);
    }

    public void saveMembersWithFlag(List<ChatRoomMemberModel> memberList, String roomId, boolean isIntactMember) {
        try {
            // An empty list returns here and skips the closing log line. Other failures, including
            // a null list, are logged and swallowed.
            if (memberList.size() <= 0) return;
            DatabaseManager.getInstance().runInTransaction(new GroupMemberSaveTask(this, memberList, isIntactMember, roomId));
        } catch (Exception e) {
            MyLogUtil.write(e);
        }
        LogUtils.info(initTag() + "--------------end------BeginTraceChatRoomMember------------------");
    }

    @Override
    public String getKeyColumn() {
        return "member_JID";
    }

    @Override
    public ChatRoomMemberModel fromCursor(Cursor c) {
        // The first four columns are required. A missing column gives getColumnIndex -1, which the
        // member_state and fullspell checks skip. If reading the remark or nick name throws, the
        // rest of the try block is skipped and the partly filled model is still returned.
        ChatRoomMemberModel model = new ChatRoomMemberModel();
        model.setmember_roomid(c.getString(c.getColumnIndex("member_roomid")));
        model.setmember_JID(c.getString(c.getColumnIndex("member_JID")));
        model.setmember_name(c.getString(c.getColumnIndex("member_name")));
        model.setmember_headico(c.getString(c.getColumnIndex("member_headico")));
        try {
            model.setmember_remarkName(c.getString(c.getColumnIndex("member_remarkName")));
            model.setmember_nickName(c.getString(c.getColumnIndex("member_nickName")));
            if (c.getColumnIndex("member_state") > 0) {
                model.setmember_state(c.getInt(c.getColumnIndex("member_state")));
            }
            if (c.getColumnIndex("member_fullspell") > 0) {
                model.setMember_fullSpell(c.getString(c.getColumnIndex("member_fullspell")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return model;
    }

    public void replaceMembers(List<ChatRoomMemberModel> values, List<ChatRoomMemberModel> oldValues) {
        // Does nothing if either list is null. Otherwise GroupMemberIncrementalUpdateTask receives
        // the new and old lists in one transaction, and failures are printed.
        if (values == null || oldValues == null) return;
        try {
            DatabaseManager.getInstance().runInTransaction(new GroupMemberIncrementalUpdateTask(this, values, oldValues));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
