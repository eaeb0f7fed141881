/*
 * Stores group-room messages in dbn_groupchat_message and keeps the conversation list held by
 * ChatMessageListDao in step with them. A save writes the row through messageToValues and
 * replaceRow; on success it converts the message with toChatMessageList and merges it into the
 * list entry found by buildKey. Reads map rows back through fromCursor or ChatRoomMessageMapper;
 * many room queries apply notSelfMessageFilter, and the paging ones reverse descending results so
 * callers get oldest-first lists. deleteByKey removes one row and then refreshRoomList rebuilds or
 * drops the room's list entry. getInstance hands out one lazily created shared object, though the
 * constructor is public.
 */
package app.data.dao;

import com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.data.ImagePathSource;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import app.chat.event.ChatEventPoster;

import java.util.Collections;
import java.util.List;

public class GroupChatMessageDao extends BaseDao {
    private static GroupChatMessageDao instance;
    /**
     * SQL fragment used by the room queries. Checked case by case, it drops a row only when
     * msg_from equals msg_to, both are non-null, and msg_type is 'msg' or null, because a null
     * msg_type makes the last test NULL. Example: from 'a', to 'a', type 'msg' is dropped; the
     * same row with type 'notice' is kept, as is any row missing from or to.
     */
    static String notSelfMessageFilter = " ((msg_from!=msg_to and msg_from is not null and msg_to is not null) or ( msg_from is  null or msg_to is  null) or  msg_type!='msg' ) ";

    public GroupChatMessageDao() {
        super("dbn_groupchat_message");
    }

    /**
     * Creates the shared instance on its first call and returns that same object afterwards.
     */
    public static GroupChatMessageDao getInstance() {
        if (instance == null) {
            instance = new GroupChatMessageDao();
        }

        return instance;
    }

    /**
     * Returns 1 when at least one row matched, otherwise -1, and also -1 if any step throws. After
     * a successful row update it copies the same state into the list entry through
     * updateStateByMsgId. Concatenating with "" turns a null id into the text null, so a null id
     * only matches a row whose msg_msgid is that text.
     */
    public synchronized int updateMessageState(String messageId, int state) {
        ContentValues values = new ContentValues();
        int result = -1;
        try {
            values.put("msg_state", state);
            int row = DatabaseManager.getInstance().updateRows("dbn_groupchat_message", values, "msg_msgid=?", new String[]{messageId + ""});
            if (row > 0) {
                //如果消息更新了，一条更新消息列表
                result = 1;
                ChatMessageListDao.getInstance().updateStateByMsgId(messageId, state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 1 if a row matched the id, else -1. Unlike updateMessageState there is no try/catch
     * in this method, and the list entry is left untouched.
     */
    public int updateUrl(String messageId, String url) {
        ContentValues values = new ContentValues();
        values.put("msg_url", url);

        int row = DatabaseManager.getInstance().updateRows("dbn_groupchat_message", values, "msg_msgid=?",
                new String[]{"" + messageId});
        if (row > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Saves or replaces the message row, then merges it into the conversation list. Returns the
     * row id from replaceRow. Any result not above zero skips the list work entirely.
     */
    public long saveMessage(ChatRoomMessage message) {
        ContentValues values = new ContentValues();
        values = messageToValues(message);
        long rowId = DatabaseManager.getInstance().replaceRow(tableName, values);

        //如果是有效的一条消息就更新消息列表
        if (rowId > 0) {
            ChatMessageList chatMessageList = toChatMessageList(message);
            //把原来的消息状态设置进去
            BaseChatMessage chatMessage = findByMsgId(message.getmsg_msgid());
            if (chatMessage != null) {
                chatMessageList.setmsgList_state(chatMessage.getmsg_state());
            }
            // The list entry for this room is located by the key that ChatMessageListDao builds
            // from the converted entry, not by message id.
            String key = ChatMessageListDao.getInstance().buildKey(chatMessageList);
            ChatMessageList old = ChatMessageListDao.getInstance().findByMsgKey(key);
            if (old == null) {
                // No entry for this room yet, so the new entry is saved as built. No unread count
                // is set here.
                saveChatMessageList(chatMessageList);
            } else {
                long createDate = old.getmsgList_datetime();
                long currentDate = chatMessageList.getmsgList_datetime();
                //比较消息时间,验证聊天消息列表是否需要更新
                if (createDate <= currentDate) {
                    // An equal or newer timestamp replaces the entry but keeps the old unread
                    // count, so this path never raises it. Example: old 1000 and new 1000 pass the
                    // check because the comparison is <=.
                    chatMessageList.setmsgList_UnReadCount(old.getmsgList_UnReadCount());
                    saveChatMessageList(chatMessageList);
                } else {
                    // A message older than the entry changes the list only when it is a
                    // withdraw_msg. The unread count then drops by one with a floor of zero: 3
                    // becomes 2, and 1 or 0 become 0. Other older messages leave the entry as it
                    // is.
                    if (chatMessageList.getmsgList_msgType().equals(NxinChatMessageTypeEnum
                            .withdraw_msg.toString())) {
                        int unReadCount = old.getmsgList_UnReadCount();
                        if (unReadCount > 1) {
                            old.setmsgList_UnReadCount(unReadCount - 1);
                        } else {
                            old.setmsgList_UnReadCount(0);
                        }
                        // Stamps the computed key on the old entry before updateById writes it
                        // back.
                        old.setmsgList_Key(key);
                        ChatMessageListDao.getInstance().updateById(old);
                    }
                }
            }
        }
        return rowId;
    }

    /**
     * Same row write and key lookup as saveMessage, but list writes go straight to saveInternal
     * with false, with no try/catch around them. An older message, withdraw or not, leaves the
     * list entry alone.
     */
    public long saveMessageWithoutNotify(ChatRoomMessage message) {

        ContentValues values = new ContentValues();
        values = messageToValues(message);
        long rowId = DatabaseManager.getInstance().replaceRow(tableName, values);

        //如果是有效的一条消息就更新消息列表
        if (rowId > 0) {
            ChatMessageList chatMessageList = toChatMessageList(message);
            //把原来的消息状态设置进去
            BaseChatMessage chatMessage = findByMsgId(message.getmsg_msgid());
            if (chatMessage != null) {
                chatMessageList.setmsgList_state(chatMessage.getmsg_state());
            }

            String key = ChatMessageListDao.getInstance().buildKey(chatMessageList);
            ChatMessageList old = ChatMessageListDao.getInstance().findByMsgKey(key);
            if (old != null) {
                long createDate = old.getmsgList_datetime();
                long currentDate = chatMessageList.getmsgList_datetime();
                //比较消息时间,验证聊天消息列表是否需要更新
                if (createDate <= currentDate) {
                    chatMessageList.setmsgList_UnReadCount(old.getmsgList_UnReadCount());
                    ChatMessageListDao.getInstance().saveInternal(chatMessageList, false);
                }
            } else {
                ChatMessageListDao.getInstance().saveInternal(chatMessageList, false);
            }
        }
        return rowId;
    }

    /**
     * Sets msg_state from '2' to '1' on every row in the table. Returns the number of rows
     * changed, which is 0 when none match, or -1 on an exception. List entries keep whatever state
     * they had.
     */
    public int resetSendingMessages() {
        ContentValues values = new ContentValues();
        int result = -1;
        try {
            values.put("msg_state", "1");
            int rows = DatabaseManager.getInstance().updateRows("dbn_groupchat_message",
                    values, "msg_state='2'", null);
            result = rows;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Returns the first whole img message whose msg_url matches, or null. With no order clause,
     * which row comes first when several share a url is left to SQLite.
     */
    public ChatRoomMessage getImageSize(String fileUrl) {
        String sql = "select * from " + getTableName() + " where msg_msgtype = ? and msg_url = ?";
        List<ChatRoomMessage> list = queryList(sql, new String[]{NxinChatMessageTypeEnum.img.getName() + "", fileUrl + ""});
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Deletes every message of the room and returns the count. Unlike deleteByKey, the room's list
     * entry is not refreshed.
     */
    public int deleteByRoomId(String roomid) {

        String[] whereArgs = {roomid};

        int deleteCount = DatabaseManager.getInstance().deleteWhere(tableName, " msg_roomid=? ",
                whereArgs);
        return deleteCount;
    }

    /**
     * Maps the single matching row with fromCursor. The callers in this class treat null as "no
     * such message".
     */
    public ChatRoomMessage findByMsgId(String msgId) {
        return DatabaseManager.getInstance().queryOne(new RowMapper<ChatRoomMessage>() {

            @Override
            public ChatRoomMessage mapRow(Cursor cursor) {
                return fromCursor(cursor);
            }
        }
                , "select  * from dbn_groupchat_message where  msg_msgid=? ", new
                        String[]{msgId});
    }

    /**
     * Counts every row of the room with no self-message filter; refreshRoomList uses it to decide
     * whether the room is now empty.
     */
    public int countByRoomId(String msgRoomId) {
        int result = DatabaseManager.getInstance().queryInt("select count(*)  from  dbn_groupchat_message where   msg_roomid=?    ", new String[]{msgRoomId + ""});
        return result;
    }



    /**
     * Newest row of the room by msg_datetime, with no self-message filter.
     */
    public ChatRoomMessage findLatestByRoomId(String roomid) {
        return (ChatRoomMessage) queryFirst("select  * from " + getTableName()
                + " where msg_roomid =? order by  msg_datetime desc  LIMIT 1 ", new String[]{roomid});
    }

    /**
     * Highest msg_id among the room's rows that pass notSelfMessageFilter.
     */
    public int maxIdByRoomId(String roomid) {
        int result = DatabaseManager.getInstance().queryInt("select max(msg_id)  from  dbn_groupchat_message where   msg_roomid=?   " +
                "and " + notSelfMessageFilter + "  ", new String[]{roomid + ""});
        return result;
    }

    /**
     * 获取下一条消息的时间戳
     */
    public long getNextDatetime(String roomid) {
        // Returns the room's newest msg_datetime plus 10, or 0 when the room has no rows. Example:
        // newest 1700 gives 1710.
        ChatRoomMessage retMessage = (ChatRoomMessage) queryFirst("select * from " + getTableName() + " where msg_roomid " +
                "=?" + " order by msg_datetime desc limit 0,1", new String[]{roomid + ""});
        if (retMessage == null) {
            return 0L;
        }
        return retMessage.getmsg_datetime() + 10L;
    }

    public ChatRoomMessage findByFromMsgId(String fromMsgId) {
        return (ChatRoomMessage) queryFirst(
                "select  * from dbn_groupchat_message where  fromMsgId=? ", new
                        String[]{fromMsgId});
    }

    /**
     * Removes every row carrying this fromMsgId, without refreshing the list entry.
     */
    public void deleteByFromMsgId(String fromMsgId) {
        DatabaseManager.getInstance().deleteWhere(getTableName(), "fromMsgId=?", new String[]{fromMsgId + ""});
    }

    @Override
    public String getKeyColumn() {
        // Reports msg_msgid as the key column to BaseDao.
        return "msg_msgid";
    }

    /**
     * Called after a row has been deleted. If the room has no rows left, it removes the list entry
     * and posts a delete-last-message event carrying the room id, the group type, empty content
     * and the deleted message's id. Otherwise it rebuilds the entry from the newest remaining
     * message and saves it through save, without copying the old unread count as saveMessage does.
     */
    private void refreshRoomList(ChatRoomMessage roomMessage) {
        ChatMessageList chatMessageList = new ChatMessageList();
        chatMessageList.setmsgList_publicid(roomMessage.getmsg_roomid());
        chatMessageList.setmsgList_account_type(ChatAccountType.GroupChat.toString());
        int count = countByRoomId(roomMessage.getmsg_roomid());
        if (count <= 0) {
            chatMessageList.setmsgList_content("");
            ChatMessageListDao.getInstance().deleteByPublicId(roomMessage.getmsg_roomid());
            chatMessageList.setmsg_msgid(roomMessage.getmsg_msgid());
            ChatEventPoster.postDeleteLastMsgEvent(chatMessageList);
        } else {
            ChatRoomMessage lastMessage = findLatestByRoomId(roomMessage.getmsg_roomid());
            if (lastMessage != null) {
                ChatMessageList last = toChatMessageList(lastMessage);
                ChatMessageListDao.getInstance().save(last);
            } else {
                // Reached when rows were counted but no newest row came back; the entry is removed
                // and no event is posted.
                ChatMessageListDao.getInstance().deleteByPublicId(roomMessage
                        .getmsg_roomid());
            }
        }
    }


    /*** 下面这个部分为相关的存取字段操作方法 ***/
    @Override
    protected ChatRoomMessage fromCursor(Cursor cursor) {

        // Fills the message column by column, looking columns up by name. Any exception is logged
        // and the partly filled message is still returned, never null. Content is HTML-decoded to
        // undo the encoding applied in messageToValues.
        ChatRoomMessage message = new ChatRoomMessage();
        try {
            message.setmsg_id(cursor.getInt(cursor.getColumnIndex("msg_id")));
            message.setmsg_content(StringUtil.HtmlDecode(cursor.getString(cursor.getColumnIndex("msg_conten"))));
            message.setmsg_msgid(cursor.getString(cursor.getColumnIndex("msg_msgid")));
            message.setmsg_from(cursor.getString(cursor.getColumnIndex("msg_from")));
            message.setmsg_to(cursor.getString(cursor.getColumnIndex("msg_to")));

            message.setmsg_url(cursor.getString(cursor.getColumnIndex("msg_url")));
            message.setmsg_isRead(cursor.getString(cursor.getColumnIndex("msg_isRead")));
            message.setmsg_msgtype(NxinChatMessageTypeEnum.getEnum(cursor.getString(cursor.getColumnIndex("msg_msgtype"))));
            message.setmsg_roomid(cursor.getString(cursor.getColumnIndex("msg_roomid")));
            message.setmsg_datetime(cursor.getLong(cursor.getColumnIndex("msg_datetime")));
            message.setmsg_source(cursor.getString(cursor.getColumnIndex("msg_source")));
            message.setmsg_property(cursor.getString(cursor.getColumnIndex("msg_property")));
            message.setmsg_path(cursor.getString(cursor.getColumnIndex("msg_path")));
            message.setmsg_state(cursor.getInt(cursor.getColumnIndex("msg_state")));
            message.setmsg_type(cursor.getString(cursor.getColumnIndex("msg_type")));
            message.setmsg_body(cursor.getString(cursor.getColumnIndex("msg_body")));
            message.setmsg_topic(cursor.getString(cursor.getColumnIndex("msg_topic")));
            message.setmsg_toJID(cursor.getString(cursor.getColumnIndex("msg_toJID")));
            message.setmsg_fromJID(cursor.getString(cursor.getColumnIndex("msg_fromJID")));
            message.setmsg_fromName(cursor.getString(cursor.getColumnIndex("msg_fromName")));
            message.setmsg_fromIcon(cursor.getString(cursor.getColumnIndex("msg_fromIcon")));
            message.msg_size = cursor.getString(cursor.getColumnIndex("msg_size"));
            message.msg_gifPath = cursor.getString(cursor.getColumnIndex("msg_gifpath"));
            message.msg_videoRatio = cursor.getString(cursor.getColumnIndex("msg_ratio"));
            // img_size holds "height,width" as written by messageToValues. Both sizes are set only
            // when the split yields exactly two parts: "480,640" gives height 480 and width 640,
            // while "480" leaves both unset.
            String imgSize = cursor.getString(cursor.getColumnIndex("img_size"));
            if (!TextUtils.isEmpty(imgSize)) {
                String[] sizes = imgSize.split(",");
                if (sizes.length == 2) {
                    message.setMsg_height(sizes[0]);
                    message.setMsg_width(sizes[1]);
                }
            }
            message.setFromMsgId(cursor.getString(cursor.getColumnIndex("fromMsgId")));
        } catch (Exception e) {
            MyLogUtil.write(e);
        }
        return message;
    }

    @Override
    protected ContentValues toContentValues(Object o) {
        // Casts to ChatRoomMessage, so any other object throws ClassCastException.
        return messageToValues((ChatRoomMessage) o);
    }

    protected ContentValues messageToValues(ChatRoomMessage message) {

        // msg_id is not among the values. Content is HTML-encoded before storage, and a message
        // whose msg_msgtype is null throws NullPointerException at getName.
        ContentValues values = new ContentValues();
        values.put("msg_conten", StringUtil.HtmlEncode(message.getmsg_content()));
        values.put("msg_msgid", message.getmsg_msgid());
        values.put("msg_from", message.getmsg_from());
        values.put("msg_to", message.getmsg_to());
        values.put("msg_url", message.getmsg_url());
        values.put("msg_isRead", message.getmsg_isRead());
        values.put("msg_msgtype", message.getmsg_msgtype().getName());
        values.put("msg_roomid", message.msg_roomid);
        values.put("msg_datetime", message.getmsg_datetime());
        values.put("msg_source", message.getmsg_source());
        values.put("msg_property", message.getmsg_property());
        values.put("msg_path", message.getmsg_path());
        values.put("msg_state", message.getmsg_state());
        values.put("msg_type", message.getmsg_type());
        values.put("msg_body", message.msg_body);
        values.put("msg_topic", message.msg_topic);
        values.put("msg_toJID", message.msg_toJID);
        values.put("msg_fromJID", message.msg_fromJID);
        values.put("msg_fromName", message.getmsg_fromName());
        values.put("msg_fromIcon", message.getmsg_fromIcon());
        values.put("msg_size", message.getmsg_size());
        values.put("msg_gifpath", message.getmsg_gifPath());
        values.put("msg_ratio", message.getMsg_videoRatio());
        // Joins height and width with a comma into one column, matching the split in fromCursor.
        values.put("img_size", message.getMsg_height() + "," + message.getMsg_width());
        values.put("fromMsgId", message.getFromMsgId());
        return values;
    }

    /**
     * Builds a literal REPLACE statement as text instead of using ContentValues. Every value
     * except msg_state is wrapped in single quotes after escapeLiteral, so msg_datetime goes in as
     * quoted text too. The column list puts msg_size and msg_gifpath before msg_toJID, and the
     * value chain follows that same order, so the two lists must be changed together.
     */
    public String buildReplaceSql(ChatRoomMessage message) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("replace  INTO  dbn_groupchat_message(");
        sqlBuilder.append("msg_conten,");
        sqlBuilder.append("msg_msgid,");
        sqlBuilder.append("msg_from,");
        sqlBuilder.append("msg_to,");
        sqlBuilder.append("msg_url,");
        sqlBuilder.append("msg_isRead,");
        sqlBuilder.append("msg_msgtype,");
        sqlBuilder.append("msg_roomid,");
        sqlBuilder.append("msg_datetime,");
        sqlBuilder.append("msg_source,");
        sqlBuilder.append("msg_property,");
        sqlBuilder.append("msg_path,");
        sqlBuilder.append("msg_state,");
        sqlBuilder.append("msg_type,");
        sqlBuilder.append("msg_body,");
        sqlBuilder.append("msg_topic,");
        sqlBuilder.append("msg_size,");
        sqlBuilder.append("msg_gifpath,");
        sqlBuilder.append("msg_toJID,");
        sqlBuilder.append("msg_fromJID,");
        sqlBuilder.append("msg_fromName,");
        sqlBuilder.append("msg_fromIcon,");
        sqlBuilder.append("msg_ratio,");
        sqlBuilder.append("img_size,");
        // Height and width share one quoted literal, "h,w", to fill img_size. Content is
        // HTML-encoded first and then escaped, so "it's" becomes 'it''s'.
        sqlBuilder.append("fromMsgId")
                .append(") VALUES ('")
                .append(escapeLiteral(StringUtil.HtmlEncode(message.getmsg_content()))).append("','")
                .append(escapeLiteral(message.getmsg_msgid())).append("','")
                .append(escapeLiteral(message.getmsg_from())).append("','")
                .append(escapeLiteral(message.getmsg_to())).append("','")
                .append(escapeLiteral(message.getmsg_url())).append("','")
                .append(escapeLiteral(message.getmsg_isRead())).append("','")
                .append(escapeLiteral(message.getmsg_msgtype().getName())).append("','")
                .append(escapeLiteral(message.getmsg_roomid())).append("','")
                .append(escapeLiteral(message.getmsg_datetime())).append("','")
                .append(escapeLiteral(message.getmsg_source())).append("','")
                .append(escapeLiteral(message.getmsg_property())).append("','")
                .append(escapeLiteral(message.getmsg_path())).append("',")
                .append(message.getmsg_state()).append(",'")
                .append(escapeLiteral(message.getmsg_type())).append("','")
                .append(escapeLiteral(message.getmsg_body())).append("','")
                .append(escapeLiteral(message.getmsg_topic())).append("','")
                .append(escapeLiteral(message.getmsg_size())).append("','")
                .append(escapeLiteral(message.getmsg_gifPath())).append("','")
                .append(escapeLiteral(message.getmsg_toJID())).append("','")
                .append(escapeLiteral(message.getmsg_fromJID())).append("','")
                .append(escapeLiteral(message.getmsg_fromName())).append("','")
                .append(escapeLiteral(message.getmsg_fromIcon())).append("','")
                .append(escapeLiteral(message.getMsg_videoRatio())).append("','")
                .append(escapeLiteral(message.getMsg_height())).append(",")
                .append(escapeLiteral(message.getMsg_width())).append("','")
                .append(escapeLiteral(message.getFromMsgId()))
                .append("');");
        return sqlBuilder.toString();
    }

    private static String escapeLiteral(Object value) {
        // Doubles each single quote so the value can sit inside '...'. String.valueOf turns null
        // into the text null, which is then stored literally.
        return String.valueOf(value).replace("'", "''");
    }

    public ChatMessageList toChatMessageList(ChatRoomMessage roomMessage) {
        // The list entry uses the room id as its public id, the GroupChat account type and top 1.
        // Message-like types collapse to "msg", so an img message whose type reports isMessage
        // gets list type msg. Source "1" forces state 0; any other source copies the message
        // state.
        ChatMessageList chatMessageList = new ChatMessageList();
        chatMessageList.setmsg_msgid(roomMessage.getmsg_msgid());
        chatMessageList.setmsgList_property(roomMessage.getmsg_property());
        chatMessageList.setmsgList_content(roomMessage.getmsg_content());
        chatMessageList.setmsgList_account_type(ChatAccountType.GroupChat.toString());
        chatMessageList.setmsgList_from(roomMessage.getmsg_from());
        chatMessageList.setmsgList_to(roomMessage.getmsg_to());
        chatMessageList.setmsgList_msgType(roomMessage.getmsg_msgtype().getName());
        chatMessageList.setmsgList_publicid(roomMessage.msg_roomid);
        chatMessageList.setmsgList_datetime(roomMessage.getmsg_datetime());
        chatMessageList.setmsgList_Source(roomMessage.getmsg_source() + "");
        chatMessageList.setmsgList_top(1);
        if (roomMessage.getmsg_msgtype().isMessage()) { // 消息类的类型统一记为msg
            chatMessageList.setmsgList_type(NxinChatMessageTypeEnum.msg.getName());
        } else {
            chatMessageList.setmsgList_type(roomMessage.getmsg_msgtype().getName());
        }
        if (roomMessage.getmsg_source().equals("1")) {
            chatMessageList.setmsgList_state(0);
        } else {
            chatMessageList.setmsgList_state(roomMessage.getmsg_state());
        }
        return chatMessageList;
    }

    public List<ChatRoomMessage> findRoomMessagesFromId(String roomid, int msgId) {
        // An empty room id gives null, not an empty list. Rows come back with msg_id at or above
        // msgId, with no order clause and no self-message filter.
        if (StringUtil.empty(roomid)) {
            return null;
        }
        String sql = "select * from dbn_groupchat_message where msg_roomid=? and msg_id>=?";
        List<ChatRoomMessage> list = DatabaseManager.getInstance().queryList(new ChatRoomMessageMapper(this), sql, new String[]{roomid + "", msgId + ""});
        return list;
    }

    //按照内容搜索 +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public List<ChatRoomMessage> searchByContent(String content) {
        // The search text is HTML-encoded before being wrapped in %, so it matches the encoded
        // stored content. Only msg_type 'msg' rows are searched, newest msg_id first. A % or _ in
        // the text still acts as a LIKE wildcard.
        String sWhereClause = "msg_conten like ? and msg_type='msg'";
        String searchSql = "msg_id";
        return queryWithOrderClause(sWhereClause, new String[]{"%" + StringUtil.HtmlEncode(content) + "%"}, searchSql);
    }

    /**
     * Returns 1 if a row matched the id, else -1, with no list update.
     */
    public int updatePath(String messageId, String filePath) {
        ContentValues values = new ContentValues();
        values.put("msg_path", filePath);

        int row = DatabaseManager.getInstance().updateRows("dbn_groupchat_message", values, "msg_msgid=?",
                new String[]{"" + messageId});
        if (row > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    public void saveChatMessageList(ChatMessageList chatMessageList) {
        //插入或者替换消息列表
        try {
            // Exceptions are logged here and not rethrown, so saveMessage still returns its row id
            // when the list write fails.
            long count = ChatMessageListDao.getInstance().save(chatMessageList);
            MyLogUtil.write(initTag() + "--savaMsgList--" + count + "--" + chatMessageList
                    .getmsgList_content());
        } catch (Exception e) {
            MyLogUtil.write(e);
        }
    }

    /**
     * Stores the flag as text, such as "1". Returns 1 on a match and -1 on no match or an
     * exception. The list entry is not touched.
     */
    public int updateIsRead(String messageId, int isRead) {
        ContentValues values = new ContentValues();
        int result = -1;
        try {
            values.put("msg_isRead", "" + isRead);
            int row = DatabaseManager.getInstance().updateRows("dbn_groupchat_message", values, "msg_msgid=?", new String[]{"" + messageId});
            if (row > 0) {
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 重写删除消息
     *
     * @param msgId
     */
    @Override
    public void deleteByKey(String msgId) {
        // The message is read before deletion because refreshRoomList needs its room id once the
        // row is gone. An unknown id returns without deleting or refreshing anything.
        ChatRoomMessage message = findByMsgId(msgId);
        if (message == null) {
            return;
        }
        super.deleteByKey(msgId);
        //删除消息后,更新为房间最后一条消息
        refreshRoomList(message);
    }

    /**
     * Takes rows newest first, ordering on msg_datetime cast to a number, skips skipCount rows and
     * keeps limitCount of them, then reverses the result. Example: skip 0 and limit 20 yield the
     * latest 20 messages in oldest-first order.
     */
    public List<ChatRoomMessage> queryRecentRoomMessages(String txRoomId, long skipCount, int limitCount) {
        if (StringUtil.empty(txRoomId)) {
            return null;
        }

        String querySql = "select * from dbn_groupchat_message where msg_roomid=? and " + notSelfMessageFilter
                + "order by cast(msg_datetime as long) desc limit ? , ? ";
        String[] args = new String[]{txRoomId + "", skipCount + "", limitCount + ""};

        List<ChatRoomMessage> resultList = DatabaseManager.getInstance().queryList(new ChatRoomMessageMapper
                (this), querySql, args);
        Collections.reverse(resultList);
        return resultList;
    }

    /**
     * Keeps rows strictly before beforeTimestamp, takes the newest limit of them, then reverses.
     * Example: before 5000 with limit 10 returns the ten latest rows below 5000, oldest first.
     */
    public List<ChatRoomMessage> queryRoomMessagesBefore(String roomId, long beforeTimestamp, int limit) {

        if (StringUtil.empty(roomId)) {
            return null;
        }

        List<ChatRoomMessage> list;
        String querySql = "select * from dbn_groupchat_message where msg_roomid=? and " +
                notSelfMessageFilter + " and " +
                "msg_datetime<? order by msg_datetime  desc limit ?  ";
        list = queryList(querySql, new String[]{roomId + "", beforeTimestamp + "", limit + ""});
        Collections.reverse(list);
        return list;
    }

    /**
     * index is a row offset, not a page number. Example: index 40 and count 20 return rows 41 to
     * 60 in ascending time order.
     */
    public List<ChatRoomMessage> queryRoomPage(String txRoomId, int index, int count) {
        if (StringUtil.empty(txRoomId)) {
            return null;
        }

        String querySql = "select * from dbn_groupchat_message where msg_roomid=? and " +
                notSelfMessageFilter
                + " order by cast(msg_datetime as long) asc limit ? , ? ";
        String[] args = new String[]{txRoomId + "", index + "", count + ""};
        return DatabaseManager.getInstance().queryList(new ChatRoomMessageMapper(this), querySql, args);
    }

    /**
     * The value in Cv2VoicemailNo is bound to msg_roomid. Rows with msg_id at or below maxId are
     * taken in descending id order with skip and limit, then reversed into ascending order when
     * the list is non-null.
     */
    public List<ChatRoomMessage> queryRoomMessagesByIdRange(final String Cv2VoicemailNo, int skipCount, int limitCount, int maxId) {

        if (StringUtil.empty(Cv2VoicemailNo)) {
            return null;
        }
        List<ChatRoomMessage> list;

        String querySql = "select * from dbn_groupchat_message where  msg_roomid=? and " + notSelfMessageFilter + " and "
                + "msg_id<=?   order by msg_id desc limit ? , ? ";
        String[] args = new String[]{Cv2VoicemailNo + "", maxId + "", skipCount + "", limitCount + ""};


        list = DatabaseManager.getInstance().queryList(new ChatRoomMessageMapper(this), querySql, args);

        if (list != null) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * Runs the given sql with its arguments through ChatRoomMessageMapper and logs the row count.
     */
    public List<ChatRoomMessage> queryList(String sql, String[] whereArgs) {
        List<ChatRoomMessage> list = DatabaseManager.getInstance().queryList(new ChatRoomMessageMapper(this), sql, whereArgs);
        LogUtils.info(initTag() + "----queryBaseMethod--list:" + list.size());
        return list;
    }

    /**
     * An empty where clause or order clause is simply left out of the query, and the order, when
     * present, is always descending. Example: ("msg_type='msg'", args, "msg_id") ends in "order by
     * msg_id desc". whereArgs must match the ? count in the clause.
     */
    public List<ChatRoomMessage> queryWithOrderClause(String sWhereClause, String[] whereArgs, String orderClause) {
        String querySql = "select * from dbn_groupchat_message " +
                (sWhereClause.equals("") ? "" : " where  " + sWhereClause + " ") +
                (orderClause.equals("") ? "" : "order by  " + orderClause + " desc");
        return DatabaseManager.getInstance().queryList(new ChatRoomMessageMapper(this), querySql, whereArgs);
    }

    /**
     * Selects the room's rows of the given msgType that pass the self-message filter. Each row is
     * mapped to a string by GroupChatPathRowMapper using sourceEnum, and the descending-id list is
     * reversed so the result runs from oldest to newest.
     */
    public List<String> queryImagePaths(String roomId, ImagePathSource sourceEnum, String msgType) {
        if (StringUtil.empty(roomId)) {
            return null;
        }
        String querySql = "select * from dbn_groupchat_message where  msg_roomid=?  and msg_msgtype=?   and " + notSelfMessageFilter + "   order by msg_id desc ";
        List<String> paths = DatabaseManager.getInstance().queryList(new GroupChatPathRowMapper(this, sourceEnum), querySql, new String[]{roomId, msgType});
        Collections.reverse(paths);
        return paths;
    }
}
