/*
 * Persists one-to-one chat messages in dbn_chat_message and keeps the conversation summary rows of
 * ChatMessageListDao in step with them. Conversation queries match both directions, (from,to) or
 * (to,from), so the order of the two accounts does not change which rows match. Writes go through
 * buildContentValues, which HTML-encodes content and stores image size as "height,width".
 * fromCursor reverses both, so every query must select all columns. Inserts, deletes and state
 * changes then update, recreate or clear the summary row, and may post a last-message-deleted
 * event.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import app.chat.event.ChatEventPoster;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.data.ImagePathSource;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMessageDao extends BaseDao {
    /**
     * Four placeholders bound in the order from, to, from, to; matches messages sent either way
     * between the two accounts.
     */
    private String pairWhereClause = "(msg_from =? and msg_to =? ) or (msg_to =? and msg_from =? ) ";
    /**
     * Created lazily by getInstance; the public constructor still allows other instances.
     */
    private static ChatMessageDao instance;

    public ChatMessageDao() {
        super("dbn_chat_message");
    }

    /**
     * Synchronized on the class so concurrent first calls create a single instance.
     */
    public static synchronized ChatMessageDao getInstance() {
        if (instance == null) {
            return instance = new ChatMessageDao();
        }
        return instance;
    }

    /**
     * Returns 1 when at least one row with this msg_msgid changed, and -1 when none did or
     * anything threw. The same state is written to the conversation summary through
     * updateStateByMsgId only on success, so a failed message update never touches the summary.
     * String.valueOf turns a null id into the text "null".
     */
    public synchronized int updateMessageState(String msgId, int state) {
        int result = -1;
        ContentValues values = new ContentValues();
        try {
            values.put("msg_state", state);
            int rowsAffected = DatabaseManager.getInstance().updateRows("dbn_chat_message", values, "msg_msgid=?", new String[]{String.valueOf(msgId)});
            if (rowsAffected > 0) {
                result = 1;
                ChatMessageListDao.getInstance().updateStateByMsgId(msgId, state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 1 if any row changed, else -1; unlike updateMessageState it does not catch
     * exceptions and leaves the summary alone.
     */
    public int updateMessageUrl(String msgId, String url) {
        ContentValues values = new ContentValues();
        values.put("msg_url", url);
        int result = DatabaseManager.getInstance().updateRows("dbn_chat_message", values, "msg_msgid=?", new String[]{String.valueOf(msgId)});
        return result > 0 ? 1 : -1;
    }

    /**
     * Maps a message to columns for replaceRow; the message type must be non-null because getName
     * is called on it. Content is HTML-encoded here and decoded in fromCursor. Sender and receiver
     * pass through StringUtil.Replace_Clent_Source, which fromCursor does not undo.
     */
    protected ContentValues buildContentValues(ChatMessage msg) {
        ContentValues values = new ContentValues();
        values.put("msg_msgid", msg.getmsg_msgid());
        values.put("msg_content", StringUtil.HtmlEncode(msg.getmsg_content()));
        values.put("msg_url", msg.getmsg_url());
        values.put("msg_from", StringUtil.Replace_Clent_Source(msg.getmsg_from()));
        values.put("msg_to", StringUtil.Replace_Clent_Source(msg.getmsg_to()));
        values.put("msg_property", msg.getmsg_property());
        values.put("msg_isRead", msg.getmsg_isRead());
        values.put("msg_datetime", msg.getmsg_datetime());
        values.put("msg_source", msg.getmsg_source());
        values.put("msg_path", msg.getmsg_path());
        values.put("msg_state", msg.getmsg_state());
        values.put("msg_body", msg.getmsg_body());
        values.put("msg_msgtype", msg.getmsg_msgtype().getName());
        values.put("msg_type", msg.getmsg_type());
        values.put("msg_size", msg.getmsg_size());
        values.put("msg_gifpath", msg.getmsg_gifPath());
        values.put("msg_ratio", msg.getMsg_videoRatio());
        // Height and width share one column, height first: height 480 and width 640 are stored as
        // "480,640".
        values.put("img_size", msg.getMsg_height() + "," + msg.getMsg_width());
        return values;
    }

    @Override
    protected ChatMessage fromCursor(Cursor cursor) {
        ChatMessage message = new ChatMessage();
        message.msg_id = cursor.getInt(cursor.getColumnIndex("msg_id"));
        message.msg_msgid = cursor.getString(cursor.getColumnIndex("msg_msgid"));
        message.msg_content = StringUtil.HtmlDecode(cursor.getString(cursor.getColumnIndex("msg_content")));
        message.msg_url = cursor.getString(cursor.getColumnIndex("msg_url"));
        message.msg_from = cursor.getString(cursor.getColumnIndex("msg_from"));
        message.msg_to = cursor.getString(cursor.getColumnIndex("msg_to"));
        message.msg_property = cursor.getString(cursor.getColumnIndex("msg_property"));
        message.msg_isRead = cursor.getString(cursor.getColumnIndex("msg_isRead"));
        message.msg_datetime = cursor.getLong(cursor.getColumnIndex("msg_datetime"));
        message.msg_source = cursor.getString(cursor.getColumnIndex("msg_source"));
        message.msg_path = cursor.getString(cursor.getColumnIndex("msg_path"));
        message.msg_state = cursor.getInt(cursor.getColumnIndex("msg_state"));
        message.msg_body = cursor.getString(cursor.getColumnIndex("msg_body"));
        // The stored type name is turned back into the enum through getEnum.
        message.msg_msgtype = NxinChatMessageTypeEnum.getEnum(cursor.getString(cursor.getColumnIndex("msg_msgtype")));
        message.msg_type = cursor.getString(cursor.getColumnIndex("msg_type"));
        message.msg_size = cursor.getString(cursor.getColumnIndex("msg_size"));
        message.msg_gifPath = cursor.getString(cursor.getColumnIndex("msg_gifpath"));
        message.msg_videoRatio = cursor.getString(cursor.getColumnIndex("msg_ratio"));
        String imageSize = cursor.getString(cursor.getColumnIndex("img_size"));
        if (!TextUtils.isEmpty(imageSize)) {
            String[] split = imageSize.split(",");
            if (split.length == 2) {
                message.setMsg_height(split[0]);
                message.setMsg_width(split[1]);
            }
        }
        return message;
    }

    @Override
    public String getKeyColumn() {
        return "msg_msgid";
    }

    /**
     * Returns the row whose msg_msgid equals the argument, mapped through fromCursor.
     */
    public ChatMessage findByMsgId(String msgId) {
        String sql = "select  * from dbn_chat_message where  msg_msgid=? ";
        return DatabaseManager.getInstance().queryOne(new RowMapper<ChatMessage>() {
            @Override
            public ChatMessage mapRow(Cursor cursor) {
                return ChatMessageDao.this.fromCursor(cursor);
            }
        }, sql, new String[]{msgId});
    }

    /**
     * Highest msg_id in the conversation, counting both directions.
     */
    public int getMaxMsgId(String from, String to) {
        String sql = "select max(msg_id)  from dbn_chat_message where  (msg_from=? and msg_to=? ) or (msg_to=? and msg_from=?)";
        int maxId = DatabaseManager.getInstance().queryInt(sql, new String[]{from, to + "", from + "", to + ""});
        return maxId;
    }

    // Datetime of the latest message between the two accounts, plus 10; 0 when there is none
    public long getNextDatetime(String from, String to) {
        String[] params = {from + "", to + "", from + "", to + ""};
        // Reuses pairWhereClause, hence the from, to, from, to parameter order; "limit 0,1" keeps
        // only the newest row by msg_datetime. For a newest datetime of 1000 the result is 1010.
        BaseChatMessage message = (ChatMessage) queryFirst("select * from " + getTableName() + " where (" + pairWhereClause
                + ") order by msg_datetime desc limit 0,1", params);
        if (message == null) {
            return 0L;
        }
        return message.getmsg_datetime() + 10L;
    }

    /**
     * Same test as pairWhereClause, but with the two values inlined as SQL literals for callers
     * that need a plain condition string. sqlEscapeString quotes each value and doubles inner
     * quotes, so a'b becomes 'a''b', and a null account becomes the text 'null'.
     */
    public String buildPairCondition(String from, String to) {
        String fromLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(from));
        String toLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(to));
        return "((msg_from =" + fromLiteral + " and msg_to =" + toLiteral + " ) or (msg_to =" + fromLiteral + " and msg_from =" + toLiteral
                + " )) ";
    }

    /**
     * Counts messages in both directions; because the condition is symmetric, swapping from and to
     * gives the same count, which refreshSession relies on.
     */
    public int countMessages(String from, String to) {
        String sql = "select count(*)  from dbn_chat_message where  (msg_from=? and msg_to=? ) or (msg_to=? and msg_from=?)";
        int count = DatabaseManager.getInstance().queryInt(sql, new String[]{from, to + "", from + "", to + ""});
        return count;
    }

    /**
     * Returns 1 if any row with this id changed, else -1.
     */
    public int updateIsRead(String msgId, int isRead) {
        ContentValues values = new ContentValues();
        values.put("msg_isRead", isRead);
        int result = DatabaseManager.getInstance().updateRows("dbn_chat_message", values, "msg_msgid=?", new String[]{String.valueOf(msgId)});
        return result > 0 ? 1 : -1;
    }

    /**
     * Writes the message, then refreshes its conversation summary. msg_source is set on the passed
     * object itself: "0" when the sender equals currentUsername(), otherwise "1". A null sender
     * writes nothing and returns -1; otherwise the result of replaceRow is returned, and the
     * summary is touched only when that result is above 0.
     */
    public synchronized long insertMessage(final ChatMessage message) {
        ContentValues values = new ContentValues();
        long nRet = -1;
        if (message.getmsg_from() != null) {
            if (message.getmsg_from().equals(currentUsername())) {
                message.setmsg_source("0");
            } else {
                message.setmsg_source("1");
            }
            values = buildContentValues(message);
            nRet = DatabaseManager.getInstance().replaceRow(tableName, values);
            if (nRet > 0) {
                ChatMessageList messageList = toChatMessageList(message);
                // The stored summary is looked up by the key ChatMessageListDao builds from the
                // new summary object.
                String key = ChatMessageListDao.getInstance().buildKey(messageList);
                ChatMessageList chatMessageList = ChatMessageListDao.getInstance().findByMsgKey(key);
                if (chatMessageList != null) {
                    // The stored summary is not newer (equal datetimes included), so the new
                    // message becomes the summary. Its unread count is carried over so saving does
                    // not replace it with the fresh object's count.
                    if (chatMessageList.getmsgList_datetime() <= messageList.getmsgList_datetime()) {
                        messageList.setmsgList_UnReadCount(chatMessageList.getmsgList_UnReadCount());
                        ChatMessageListDao.getInstance().save(messageList);
                    } else { //撤回消息 并且是未读 减去一条 且更新
                        // Older messages other than withdrawals leave the stored summary
                        // unchanged.
                        if (messageList.getmsgList_msgType().equals(NxinChatMessageTypeEnum.withdraw_msg.toString())) {
                            int result = chatMessageList.getmsgList_UnReadCount();
                            // 3 becomes 2, while 1 and 0 both become 0, so the count never goes
                            // negative.
                            chatMessageList.setmsgList_UnReadCount(result > 1 ? result - 1 : 0);
                            // The stored row gets the key computed from the new message before
                            // updateById writes it back.
                            chatMessageList.setmsgList_Key(key);
                            ChatMessageListDao.getInstance().updateById(chatMessageList);
                        }
                    }
                } else {
                    // First message of this conversation: the summary row is created from it.
                    ChatMessageListDao.getInstance().save(messageList);
                }
            }

        }
        return nRet;

    }

    /**
     * Returns up to pageSize messages strictly older than datetime, chosen newest first and then
     * reversed so the list runs oldest to newest. The parameters start with to, which the
     * symmetric condition allows.
     */
    public List<ChatMessage> listMessagesBefore(String from, String to, long datetime, int pageSize) {
        List<ChatMessage> messages = null;
        String sql = "select * from " + tableName + " where ((msg_from=? and msg_to=? )or (msg_to=? and msg_from=?)) and msg_datetime<?" + "order by msg_datetime  desc limit ?";
        String[] params = {to + "", from + "", to + "", from + "", datetime + "", pageSize + ""};
        messages = query1(sql, params);
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Returns null when to is empty; otherwise the paths of every image message in the
     * conversation, as produced by ImagePathRowMapper for the given source. Rows are read by
     * descending msg_id and reversed, so the list ends with the highest msg_id.
     */
    public List<String> listImagePaths(String from, String to, ImagePathSource source) {
        List<String> imagePaths = null;
        if (StringUtil.empty(to)) {
            return null;
        }
        imagePaths = new ArrayList<String>();
        String sql = "select * from dbn_chat_message where msg_msgtype=? and ((msg_from=? and msg_to=? )or (msg_to=? and msg_from=?))  order by msg_id desc ";
        String[] params = {
                NxinChatMessageTypeEnum.img + "",
                to + "",
                from + "",
                to + "",
                from + ""
        };
        List<String> result = DatabaseManager.getInstance().queryList(
                new ImagePathRowMapper(this, source), sql,
                params);
        Collections.reverse(result);
        return result;
    }

    /**
     * Same as listImagePaths, but for video messages mapped by ChatVideoPathRowMapper.
     */
    public List<String> listVideoPaths(String from, String to, ImagePathSource source) {
        List<String> imagePaths = null;
        if (StringUtil.empty(to)) {
            return null;
        }
        imagePaths = new ArrayList<String>();
        String sql = "select * from dbn_chat_message where msg_msgtype=? and ((msg_from=? and msg_to=? )or (msg_to=? and msg_from=?))  order by msg_id desc ";
        String[] params = {
                NxinChatMessageTypeEnum.video + "",
                to + "",
                from + "",
                to + "",
                from + ""
        };
        List<String> result = DatabaseManager.getInstance().queryList(
                new ChatVideoPathRowMapper(this, source), sql,
                params);
        Collections.reverse(result);
        return result;
    }

    /**
     * Latest by highest msg_id, which can differ from latest by msg_datetime as returned by
     * findLatestByTime.
     */
    public ChatMessage findLatestById(String from, String to) {
        String sql = "select  * from dbn_chat_message where  (msg_from=? and msg_to=? ) or (msg_to=? and msg_from=?) order by msg_id desc LIMIT 1 ";
        String params[] = {from, to + "", from + "", to + ""};
        return DatabaseManager.getInstance().queryOne(new RowMapper<ChatMessage>() {
            @Override
            public ChatMessage mapRow(Cursor cursor) {
                return ChatMessageDao.this.fromCursor(cursor);
            }
        }, sql, params);
    }

    /**
     * Newest message by msg_datetime, read through BaseDao's queryFirst; refreshSession uses it to
     * pick the summary.
     */
    public ChatMessage findLatestByTime(String from, String to) {
        String sql = "select  * from " + getTableName() + " where  (msg_from=? and msg_to=? ) or (msg_to=? and msg_from=?) order by msg_datetime desc LIMIT 1 ";
        String params[] = {from, to + "", from + "", to + ""};
        return (ChatMessage) queryFirst(sql, params);
    }

    /**
     * An empty from deletes nothing and returns 0; otherwise every message between the pair is
     * removed and deleteWhere's result is returned. Unlike deleteByKey, the conversation summary
     * is not refreshed here.
     */
    public int deleteBetween(String from, String to) {
        if (StringUtil.empty(from)) {
            return 0;
        }
        String[] params = {from + "", to + "", from + "", to + ""};
        return DatabaseManager.getInstance().deleteWhere(getTableName(), pairWhereClause, params);
    }

    /**
     * Returns the first image message whose msg_url matches, from which the caller can read height
     * and width, or null when none matches. With no order by, which of several matches comes first
     * is up to SQLite.
     */
    public ChatMessage getImageSize(String imageUrl) {
        String sql = "select * from " + getTableName() + " where msg_msgtype = ? and msg_url = ?";
        String[] params = {NxinChatMessageTypeEnum.img.getName(), imageUrl + ""};
        List<ChatMessage> list = query1(sql, params);
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Moves every message with state 2 to state 1 in one update; returns 1 if any row changed, -1
     * if none. Summary rows are not updated.
     */
    public int resetSendingState() {
        ContentValues values = new ContentValues();
        values.put("msg_state", "1");
        String whereClause = "msg_state='2'";
        int rowsAffected = DatabaseManager.getInstance().updateRows("dbn_chat_message", values, whereClause, null);
        return rowsAffected > 0 ? 1 : -1;
    }

    /**
     * Builds a full REPLACE statement as text instead of ContentValues, escaping each value
     * through sqlLiteral. It differs from buildContentValues: sender and receiver are not passed
     * through Replace_Clent_Source, msg_datetime and msg_state are inlined as bare numbers, and
     * any null field becomes the text 'null'. img_size keeps the "height,width" layout.
     */
    public String buildReplaceSql(ChatMessage message) {
        return "replace  INTO  dbn_chat_message(msg_msgid,msg_content,msg_url,msg_from,msg_to,msg_property,msg_isRead,msg_datetime,msg_source,msg_path,msg_state,msg_body,msg_size,msg_gifpath,msg_msgtype,msg_type,msg_ratio, img_size) VALUES ("
                + sqlLiteral(message.getmsg_msgid()) + "," + sqlLiteral(StringUtil.HtmlEncode(message.getmsg_content())) + ","
                + sqlLiteral(message.getmsg_url()) + "," + sqlLiteral(message.getmsg_from()) + "," + sqlLiteral(message.getmsg_to()) + ","
                + sqlLiteral(message.getmsg_property()) + "," + sqlLiteral(message.getmsg_isRead()) + "," + message.getmsg_datetime() + ","
                + sqlLiteral(message.getmsg_source()) + "," + sqlLiteral(message.getmsg_path()) + "," + message.getmsg_state() + ","
                + sqlLiteral(message.getmsg_body()) + "," + sqlLiteral(message.getmsg_size()) + "," + sqlLiteral(message.getmsg_gifPath()) + ","
                + sqlLiteral(message.getmsg_msgtype().getName()) + "," + sqlLiteral(message.getmsg_type()) + ","
                + sqlLiteral(message.getMsg_videoRatio()) + "," + sqlLiteral(message.getMsg_height() + "," + message.getMsg_width()) + ");";
    }

    /**
     * String.valueOf, then sqlEscapeString: O'Neil becomes 'O''Neil' and null becomes 'null'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Same write and msg_source rule as insertMessage, but the summary is always saved through
     * saveInternal with false, even when the stored summary is newer, and withdrawals get no
     * unread-count adjustment. An existing unread count is carried over; a null sender writes
     * nothing and returns -1.
     */
    public synchronized long insertMessageSilently(ChatMessage message) {
        ContentValues values = new ContentValues();
        long nRet = -1;
        if (message.getmsg_from() != null) {
            if (message.getmsg_from().equals(currentUsername())) {
                message.setmsg_source("0");
            } else {
                message.setmsg_source("1");
            }
            values = buildContentValues(message);
            nRet = DatabaseManager.getInstance().replaceRow(tableName, values);
            if (nRet > 0) {
                ChatMessageList messageList = toChatMessageList(message);
                String key = ChatMessageListDao.getInstance().buildKey(messageList);
                ChatMessageList chatMessageList = ChatMessageListDao.getInstance().findByMsgKey(key);
                if (chatMessageList != null) {
                    messageList.setmsgList_UnReadCount(chatMessageList.getmsgList_UnReadCount());
                }
                ChatMessageListDao.getInstance().saveInternal(messageList, false);
            }
        }
        return nRet;
    }

    @Override
    public void deleteByKey(String key) {
        ChatMessage msg = findByMsgId(key);
        if (msg == null) {
            return;
        }
        super.deleteByKey(key);
        refreshSession(msg);
    }

    /**
     * Uses the message with the highest msg_id as the reference for refreshSession. It does
     * nothing when the conversation is empty, and exceptions are only printed.
     */
    public void refreshLatestSession(String from, String to) {
        ChatMessage message = findLatestById(from, to);
        if (message == null) {
            return;
        }
        try {
            refreshSession(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the conversation summary from what remains in the table. With no messages left, the
     * summary content is cleared through updateLastContent and an event carrying the reference
     * message id is posted; otherwise the newest message by datetime becomes the summary. A null
     * message, sender or receiver returns at once, and any exception is printed and swallowed.
     */
    private void refreshSession(ChatMessage message) {
        try {
            if (message == null || message.getmsg_from() == null || message.getmsg_to() == null) {
                return;
            }
            ChatMessageList list = new ChatMessageList();
            list.setmsgList_from(message.getmsg_from());
            list.setmsgList_to(message.getmsg_to());
            list.setmsgList_account_type(ChatAccountType.Chat.toString());
            // Arguments are swapped relative to the message, which the symmetric condition makes
            // harmless.
            int count = countMessages(message.getmsg_to(), message.getmsg_from());
            if (count <= 0) {
                list.setmsgList_content("");
                ChatMessageListDao.getInstance().updateLastContent(list);
                //删除最后消息事件
                list.setmsg_msgid(message.getmsg_msgid());
                ChatEventPoster.postDeleteLastMsgEvent(list);
                return;
            }
            // Newest by msg_datetime, so the summary shows the chronologically last message even
            // when a later insert carried an older time.
            ChatMessage msg = findLatestByTime(message.getmsg_from(), message.getmsg_to());
            if (msg != null) {
                ChatMessageList messageList = toChatMessageList(msg);
                ChatMessageListDao.getInstance().save(messageList);
            } else {
                list.setmsgList_content("");
                ChatMessageListDao.getInstance().updateLastContent(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offset-based page ordered newest first by msg_datetime cast in SQL: offset 20 and pageSize
     * 20 select the 21st to 40th newest messages, which the reverse below returns oldest first.
     * Returns null when to is empty.
     */
    public List<ChatMessage> listMessagesPaged(String from, String to, long offset, int pageSize) {
        List<ChatMessage> messages = null;
        if (StringUtil.empty(to)) {
            return null;
        }
        String sql = "select * from " + tableName +
                " where (msg_from=? and msg_to=? )or (msg_to=? and msg_from=?) order by cast(msg_datetime as long) desc limit ? , ? ";
        String[] params = {to + "", from + "", to + "", from + "", offset + "", pageSize + ""};
        messages = DatabaseManager.getInstance().queryList(
                new RowMapper<ChatMessage>() {
                    @Override
                    public ChatMessage mapRow(Cursor cursor) {
                        return ChatMessageDao.this.fromCursor(cursor);
                    }
                }, sql,
                params);
        Collections.reverse(messages); // transform, desc to asc
        return messages;
    }

    /**
     * Returns every message in the conversation with msg_id at or above minId, or null when to is
     * empty. The query has no order by, so row order is whatever SQLite returns.
     */
    public List<ChatMessage> listMessagesFromId(String from, String to, int minId) {
        List<ChatMessage> messages = null;
        if (StringUtil.empty(to)) {
            return null;
        }
        messages = new ArrayList<>();
        String sql = "select * from dbn_chat_message where ((msg_from=? and msg_to=? ) or (msg_to=? and msg_from=?)) and msg_id>=?";
        String[] params = {to + "", from + "", to + "", from + "", minId + ""};
        return DatabaseManager.getInstance().queryList(
                new RowMapper<ChatMessage>() {
                    @Override
                    public ChatMessage mapRow(Cursor cursor) {
                        return ChatMessageDao.this.fromCursor(cursor);
                    }
                }, sql,
                params);
    }

    /**
     * Walks back from maxId: rows with msg_id at most maxId, newest first, skipping offset and
     * taking count. With maxId 100, offset 0, count 10 and no gaps, ids 100 to 91 are read and
     * returned as 91 to 100. Returns null when to is empty.
     */
    public List<ChatMessage> listMessagesInRange(String from, String to, int offset, int count, int maxId) {
        List<ChatMessage> messages = null;
        if (StringUtil.empty(to)) {
            return null;
        }
        messages = new ArrayList<>();
        String sql = "select * from dbn_chat_message where ((msg_from=? and msg_to=? )or (msg_to=? and msg_from=?)) and msg_id<=? order by msg_id desc limit ? , ? ";
        String[] params = {to + "", from + "", to + "", from + "", maxId + "", offset + "", count + ""};
        messages = DatabaseManager.getInstance().queryList(
                new RowMapper<ChatMessage>() {
                    @Override
                    public ChatMessage mapRow(Cursor cursor) {
                        return ChatMessageDao.this.fromCursor(cursor);
                    }
                }, sql,
                params);
        if (messages != null) {
            Collections.reverse(messages); // transform, desc to asc
        }
        return messages;
    }

    /**
     * Returns 1 if any row with this id changed, else -1.
     */
    public int updatePath(String msgId, String path) {
        ContentValues values = new ContentValues();
        values.put("msg_path", path);
        int result = DatabaseManager.getInstance().updateRows("dbn_chat_message", values, "msg_msgid=?", new String[]{String.valueOf(msgId)});
        return result > 0 ? 1 : -1;
    }

    /**
     * conditions and sortBy are inserted as raw SQL; an empty string drops the where or order by
     * part, and sorting is always descending. Both must be non-null since equals is called on
     * them, and params must match the placeholders in conditions.
     */
    public List<ChatMessage> queryWithOrder(String conditions, String[] params, String sortBy) {
        String sql = "select * from dbn_chat_message " + (conditions.equals("") ? "" : " where  " + conditions)
                + (sortBy.equals("") ? "" : ("order by  " + sortBy + " desc"));
        return DatabaseManager.getInstance().queryList(
                new ChatMessageReaderMapper(this), sql,
                params);
    }

    /**
     * Runs any caller SQL and maps rows with fromCursor, so the statement must select every column
     * fromCursor reads.
     */
    public List<ChatMessage> query1(String sql, String[] params) {
        return DatabaseManager.getInstance().queryList(
                new RowMapper<ChatMessage>() {
                    @Override
                    public ChatMessage mapRow(Cursor cursor) {
                        return ChatMessageDao.this.fromCursor(cursor);
                    }
                }, sql,
                params);
    }

    /**
     * Builds the conversation summary for a message with account type Chat, type "msg", top 1 and
     * an empty public id. The message's source and type must be non-null.
     */
    public ChatMessageList toChatMessageList(ChatMessage message) {
        ChatMessageList msgList = new ChatMessageList();
        msgList.setmsg_msgid(message.getmsg_msgid());
        msgList.setmsgList_content(message.getmsg_content());
        msgList.setmsgList_property(message.getmsg_property());
        msgList.setmsgList_account_type(ChatAccountType.Chat.toString());
        msgList.setmsgList_from(message.getmsg_from());
        msgList.setmsgList_to(message.getmsg_to());
        msgList.setmsgList_msgType(message.getmsg_msgtype().getName());
        msgList.setmsgList_publicid("");
        msgList.setmsgList_datetime(message.getmsg_datetime());
        msgList.setmsgList_Source(message.getmsg_source());
        msgList.setmsgList_top(1);
        msgList.setmsgList_type("msg");
        // Only messages with source "0" keep their send state in the summary; every other source
        // gets state 0.
        if (message.getmsg_source().equals("0")) {
            msgList.setmsgList_state(message.getmsg_state());
        } else {
            msgList.setmsgList_state(0);
        }
        return msgList;
    }

    public List<ChatMessage> searchByContent(String content) {
        // Content is stored HTML-encoded, so the search text is encoded the same way before the
        // LIKE. The % wrapping makes it a substring match, and any % or _ in the text acts as a
        // wildcard. Only msg_type 'msg' rows are searched, highest msg_id first.
        List<ChatMessage> messages = queryWithOrder("msg_content like ? and msg_type='msg'", new String[]{"%" + StringUtil.HtmlEncode(content) + "%"}, "msg_id");
        return messages;
    }

    @Override
    protected ContentValues toContentValues(Object obj) {
        ChatMessage msg = (ChatMessage) obj;
        return buildContentValues(msg);
    }
}
