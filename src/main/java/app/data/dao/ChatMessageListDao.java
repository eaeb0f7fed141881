package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import app.manager.MessageNotifyConfig;
import app.state.cache.ContactsCache;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.model.contact.Contacts_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for dbn_chat_messagelist, the conversation list: one row per conversation, found by its key
 * (see buildKey), holding the last message, the unread count and the pin state.
 */
public class ChatMessageListDao extends BaseDao<ChatMessageList> {
    private static ChatMessageListDao instance;

    private static final String ORDER = " order by msgList_top asc, msgList_topTimer desc, msgList_datetime desc";

    public ChatMessageListDao() {
        super("dbn_chat_messagelist");
    }

    public static synchronized ChatMessageListDao getInstance() {
        if (instance == null) {
            instance = new ChatMessageListDao();
        }
        return instance;
    }

    @Override
    public String getKeyColumn() {
        return "msgList_id";
    }

    /**
     * One-to-one chats use the ordered pair plus type (a|b|Chat for a received message from a to
     * b, b|a|Chat for a sent one), so both directions meet in one row. Group and public account
     * chats use publicid|type; any other type joins from, to, publicid and source.
     */
    public String buildKey(ChatMessageList list) {
        String type = list.getmsgList_account_type();
        if (ChatAccountType.Chat.toString().equals(type)) {
            if ("1".equals(list.getmsgList_Source())) {
                return list.getmsgList_from() + "|" + list.getmsgList_to() + "|" + type;
            }
            return list.getmsgList_to() + "|" + list.getmsgList_from() + "|" + type;
        }
        if (ChatAccountType.GroupChat.toString().equals(type) || ChatAccountType.PublicAccount.toString().equals(type)) {
            return list.getmsgList_publicid() + "|" + type;
        }
        return list.getmsgList_from() + "|" + list.getmsgList_to() + "|" + list.getmsgList_publicid() + "|" + list.getmsgList_Source();
    }

    @Override
    protected ContentValues toContentValues(ChatMessageList list) {
        ContentValues cv = new ContentValues();
        cv.put("msg_msgid", list.getmsg_msgid());
        cv.put("msgList_content", list.getmsgList_content());
        cv.put("msgList_account_type", list.getmsgList_account_type());
        cv.put("msgList_from", list.getmsgList_from());
        cv.put("msgList_to", list.getmsgList_to());
        cv.put("msgList_UnReadCount", list.getmsgList_UnReadCount());
        cv.put("msgList_msgType", list.getmsgList_msgType());
        cv.put("msgList_publicid", list.getmsgList_publicid());
        cv.put("msgList_datetime", list.getmsgList_datetime());
        cv.put("msgList_Source", list.getmsgList_Source());
        cv.put("msgList_top", list.getmsgList_top());
        cv.put("msgList_state", String.valueOf(list.getmsgList_state()));
        cv.put("msgList_type", list.getmsgList_type());
        cv.put("msgList_property", list.getmsgList_property());
        cv.put("msgList_userName", list.getmsgList_UserName());
        cv.put("msgList_headico", list.getmsgList_headico());
        cv.put("msgList_key", buildKey(list));
        cv.put("msgList_topTimer", list.getMsgList_topTimer());
        return cv;
    }

    @Override
    public ChatMessageList fromCursor(Cursor c) {
        ChatMessageList list = new ChatMessageList();
        list.setmsgList_id(c.getInt(c.getColumnIndex("msgList_id")));
        list.setmsg_msgid(c.getString(c.getColumnIndex("msg_msgid")));
        list.setmsgList_content(c.getString(c.getColumnIndex("msgList_content")));
        list.setmsgList_account_type(c.getString(c.getColumnIndex("msgList_account_type")));
        list.setmsgList_from(c.getString(c.getColumnIndex("msgList_from")));
        list.setmsgList_to(c.getString(c.getColumnIndex("msgList_to")));
        list.setmsgList_UnReadCount(c.getInt(c.getColumnIndex("msgList_UnReadCount")));
        list.setmsgList_msgType(c.getString(c.getColumnIndex("msgList_msgType")));
        list.setmsgList_publicid(c.getString(c.getColumnIndex("msgList_publicid")));
        list.setmsgList_datetime(c.getLong(c.getColumnIndex("msgList_datetime")));
        list.setmsgList_Source(c.getString(c.getColumnIndex("msgList_Source")));
        list.setmsgList_top(c.getInt(c.getColumnIndex("msgList_top")));
        list.setmsgList_state(c.getInt(c.getColumnIndex("msgList_state")));
        list.setmsgList_type(c.getString(c.getColumnIndex("msgList_type")));
        list.setmsgList_property(c.getString(c.getColumnIndex("msgList_property")));
        list.setmsgList_UserName(c.getString(c.getColumnIndex("msgList_userName")));
        list.setmsgList_headico(c.getString(c.getColumnIndex("msgList_headico")));
        list.setmsgList_Key(c.getString(c.getColumnIndex("msgList_key")));
        list.setMsgList_topTimer(c.getLong(c.getColumnIndex("msgList_topTimer")));
        // a chat shows its contact's name and picture as they are now, a group its topic and picture
        if (ChatAccountType.Chat.toString().equals(list.getmsgList_account_type())) {
            Contacts_Model contact = ContactsCache.getInstance().getByJid("1".equals(list.getmsgList_Source()) ? list.getmsgList_from() : list.getmsgList_to());
            list.setmsgList_UserName(contact.getContacts_showName());
            list.setmsgList_headico(contact.getHeadIcon());
        } else if (ChatAccountType.GroupChat.toString().equals(list.getmsgList_account_type())) {
            ChatRoomModel room = ChatRoomDao.getInstance().findByKey(list.getmsgList_publicid());
            list.setmsgList_UserName(room == null ? "" : room.getroom_topic());
            list.setmsgList_headico(room == null ? "" : room.getroom_headico());
        }
        return list;
    }

    /**
     * Like fromCursor, but a row of a narrower query leaves the columns it lacks at their defaults.
     */
    public ChatMessageList readRow(Cursor c) {
        ChatMessageList list = new ChatMessageList();
        int i;
        if ((i = c.getColumnIndex("msgList_id")) >= 0) list.setmsgList_id(c.getInt(i));
        if ((i = c.getColumnIndex("msg_msgid")) >= 0) list.setmsg_msgid(c.getString(i));
        if ((i = c.getColumnIndex("msgList_content")) >= 0) list.setmsgList_content(c.getString(i));
        if ((i = c.getColumnIndex("msgList_account_type")) >= 0) list.setmsgList_account_type(c.getString(i));
        if ((i = c.getColumnIndex("msgList_from")) >= 0) list.setmsgList_from(c.getString(i));
        if ((i = c.getColumnIndex("msgList_to")) >= 0) list.setmsgList_to(c.getString(i));
        if ((i = c.getColumnIndex("msgList_UnReadCount")) >= 0) list.setmsgList_UnReadCount(c.getInt(i));
        if ((i = c.getColumnIndex("msgList_publicid")) >= 0) list.setmsgList_publicid(c.getString(i));
        if ((i = c.getColumnIndex("msgList_datetime")) >= 0) list.setmsgList_datetime(c.getLong(i));
        if ((i = c.getColumnIndex("msgList_Source")) >= 0) list.setmsgList_Source(c.getString(i));
        if ((i = c.getColumnIndex("msgList_top")) >= 0) list.setmsgList_top(c.getInt(i));
        if ((i = c.getColumnIndex("msgList_key")) >= 0) list.setmsgList_Key(c.getString(i));
        return list;
    }

    /** Saves the row; a received message (not a notice) counts as unread. */
    public long save(ChatMessageList list) {
        return saveInternal(list, true);
    }

    /**
     * Inserts or replaces the conversation's row under its key. With notify, a received message
     * adds one to the unread count the caller carried over from the stored row, unless the row
     * already shows that message (it arrived twice); a silent save keeps the count, and so does a
     * notice (a kind that is no chat message: like the offline batch, which gets messages only).
     */
    public long saveInternal(ChatMessageList list, boolean notify) {
        String key = buildKey(list);
        list.setmsgList_Key(key);
        ChatMessageList old = findByMsgKey(key);
        NxinChatMessageTypeEnum type = NxinChatMessageTypeEnum.getEnum(list.getmsgList_msgType());
        if (notify && "1".equals(list.getmsgList_Source()) && (type == null || type.isMessage())
                && (old == null || list.getmsg_msgid() == null || !list.getmsg_msgid().equals(old.getmsg_msgid()))) {
            list.setmsgList_UnReadCount(list.getmsgList_UnReadCount() + 1);
        }
        if (old != null) {
            list.setmsgList_top(old.getmsgList_top());
            list.setMsgList_topTimer(old.getMsgList_topTimer());
        }
        return DatabaseManager.getInstance().replaceRow(getTableName(), toContentValues(list));
    }

    public int updateById(ChatMessageList list) {
        return DatabaseManager.getInstance().updateRows(getTableName(), toContentValues(list),
                "msgList_id=?", new String[]{String.valueOf(list.getmsgList_id())});
    }

    public ChatMessageList findByMsgKey(String key) {
        return DatabaseManager.getInstance().queryOne(new ChatMessageSearchMapper(this),
                "select * from dbn_chat_messagelist where msgList_key=?", new String[]{key});
    }

    public ChatMessageList findByKey2(String key) {
        return DatabaseManager.getInstance().queryOne(new ChatMessageBackupMapper(this),
                "select * from dbn_chat_messagelist where msgList_key=?", new String[]{key});
    }

    /** Every conversation, pinned ones first (newest pin first), then by last message time. */
    public List<ChatMessageList> findAll() {
        List<ChatMessageList> list = DatabaseManager.getInstance().queryList(new ChatMessageRecentMapper(this),
                "select * from dbn_chat_messagelist" + ORDER, null);
        return list == null ? new ArrayList<ChatMessageList>() : list;
    }

    public ChatMessageList findByPublicId(String publicId) {
        return DatabaseManager.getInstance().queryOne(new ChatMessageListMapper(this),
                "select * from dbn_chat_messagelist where msgList_publicid=?", new String[]{publicId});
    }

    /** The row of the one-to-one chat between the two users, in either direction. */
    public ChatMessageList findChatByJids(String from, String to) {
        return DatabaseManager.getInstance().queryOne(new ChatMessageListMapper(this),
                "select * from dbn_chat_messagelist where msgList_account_type=? and ((msgList_from=? and msgList_to=?) or (msgList_from=? and msgList_to=?))",
                new String[]{ChatAccountType.Chat.toString(), from, to, to, from});
    }

    public ChatMessageList findGroupByPublicId(String roomId) {
        return findByTypeAndPublicId(ChatAccountType.GroupChat, roomId);
    }

    public ChatMessageList findPublicAccountByPublicId(String accountId) {
        return findByTypeAndPublicId(ChatAccountType.PublicAccount, accountId);
    }

    /** The group row whose unread count a notice opens; null when the group has no row. */
    public ChatMessageList findGroupForNotice(String roomId) {
        return DatabaseManager.getInstance().queryOne(new ChatMessageUnreadMapper(this),
                "select * from dbn_chat_messagelist where msgList_account_type=? and msgList_publicid=?",
                new String[]{ChatAccountType.GroupChat.toString(), roomId});
    }

    /** Never null: a group without a row gives an empty, unpinned one. */
    public ChatMessageList findOrDefaultByPublicId(String publicId) {
        ChatMessageList list = findByPublicId(publicId);
        return list == null ? new ChatMessageList() : list;
    }

    private ChatMessageList findByTypeAndPublicId(ChatAccountType type, String publicId) {
        return DatabaseManager.getInstance().queryOne(new ChatMessageListMapper(this),
                "select * from dbn_chat_messagelist where msgList_account_type=? and msgList_publicid=?",
                new String[]{type.toString(), publicId});
    }

    /** False when the conversation is set to do-not-disturb ("0" is alerts on). */
    public boolean isNotifyEnabled(ChatMessageList list) {
        System_Config_Model config;
        String type = list.getmsgList_account_type();
        if (ChatAccountType.GroupChat.toString().equals(type)) {
            config = MessageNotifyConfig.getChatConfigIfSet(list.getmsgList_publicid());
        } else if (ChatAccountType.PublicAccount.toString().equals(type)) {
            config = MessageNotifyConfig.getChatConfig(list.getmsgList_publicid());
        } else {
            String other = "1".equals(list.getmsgList_Source()) ? list.getmsgList_from() : list.getmsgList_to();
            config = MessageNotifyConfig.getChatConfig(other);
        }
        return config == null || "0".equals(config.getSystem_Value());
    }

    /** Clears the unread count of the group or public account conversation. */
    public void markRead(String publicId) {
        ContentValues cv = new ContentValues();
        cv.put("msgList_UnReadCount", 0);
        DatabaseManager.getInstance().updateRows(getTableName(), cv, "msgList_publicid=?", new String[]{publicId});
    }

    /** Clears the unread count of the one-to-one chat between from and to. */
    public void markRead(String from, String to) {
        ContentValues cv = new ContentValues();
        cv.put("msgList_UnReadCount", 0);
        DatabaseManager.getInstance().updateRows(getTableName(), cv,
                "msgList_account_type=? and ((msgList_from=? and msgList_to=?) or (msgList_from=? and msgList_to=?))",
                new String[]{ChatAccountType.Chat.toString(), from, to, to, from});
    }

    /** Clears the unread count of the public account or group conversation. */
    public void markPublicRead(String publicId) {
        markRead(publicId);
    }

    /** Pins (top 0, with the pin time) or unpins (top 1, time 0) the chat between from and to. */
    public void updateChatSetting(String from, String to, int top, long topTimer) {
        ContentValues cv = new ContentValues();
        cv.put("msgList_top", top);
        cv.put("msgList_topTimer", topTimer);
        DatabaseManager.getInstance().updateRows(getTableName(), cv,
                "msgList_account_type=? and ((msgList_from=? and msgList_to=?) or (msgList_from=? and msgList_to=?))",
                new String[]{ChatAccountType.Chat.toString(), from, to, to, from});
    }

    public void updateTopByPublicId(String publicId, int top, long topTimer) {
        ContentValues cv = new ContentValues();
        cv.put("msgList_top", top);
        cv.put("msgList_topTimer", topTimer);
        DatabaseManager.getInstance().updateRows(getTableName(), cv, "msgList_publicid=?", new String[]{publicId});
    }

    public void updateContentAndProperty(String publicId, String content) {
        ContentValues cv = new ContentValues();
        cv.put("msgList_content", content);
        cv.put("msgList_property", "");
        DatabaseManager.getInstance().updateRows(getTableName(), cv, "msgList_publicid=?", new String[]{publicId});
    }

    /** Puts the given last message, time and type into the conversation's row. */
    public void updateLastContent(ChatMessageList list) {
        ContentValues cv = new ContentValues();
        cv.put("msg_msgid", list.getmsg_msgid());
        cv.put("msgList_content", list.getmsgList_content());
        cv.put("msgList_msgType", list.getmsgList_msgType());
        cv.put("msgList_datetime", list.getmsgList_datetime());
        cv.put("msgList_property", list.getmsgList_property());
        DatabaseManager.getInstance().updateRows(getTableName(), cv, "msgList_key=?", new String[]{buildKey(list)});
    }

    public void updateStateByMsgId(String msgId, int state) {
        ContentValues cv = new ContentValues();
        cv.put("msgList_state", String.valueOf(state));
        DatabaseManager.getInstance().updateRows(getTableName(), cv, "msg_msgid=?", new String[]{msgId});
    }

    /** At start-up, a message still marked sending (1) cannot be sending any more: it failed (2). */
    public void resetStateFromSending() {
        DatabaseManager.getInstance().execSqlWithArgs(
                "update dbn_chat_messagelist set msgList_state=? where msgList_state=?", new Object[]{"2", "1"});
    }

    public void deleteByPublicId(String publicId) {
        DatabaseManager.getInstance().deleteWhere(getTableName(), "msgList_publicid=?", new String[]{publicId});
    }

    /** Deletes the one-to-one conversation between the two users. */
    public void deleteChatBetween(String jid1, String jid2) {
        DatabaseManager.getInstance().deleteWhere(getTableName(),
                "msgList_account_type=? and ((msgList_from=? and msgList_to=?) or (msgList_from=? and msgList_to=?))",
                new String[]{ChatAccountType.Chat.toString(), jid1, jid2, jid2, jid1});
    }

    public void deleteMessageList(ChatMessageList list) {
        DatabaseManager.getInstance().deleteWhere(getTableName(), "msgList_id=?",
                new String[]{String.valueOf(list.getmsgList_id())});
    }

    /** Clears the conversation list and every chat message table in one transaction. */
    @Override
    public void deleteAll() {
        DatabaseManager.getInstance().runInTransaction(new ChatTablesClearer(this));
    }

    /** Drops the conversations of the given public accounts, which the sync just replaced. */
    public void refreshPublicAccounts(List<PublicAccountModel> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        DatabaseManager.getInstance().runInTransaction(new PublicAccountMsgDeleteTransaction(this, accounts));
    }

    /** An insert statement for the offline batch, values quoted. */
    public String buildInsertSql(ChatMessageList list) {
        ContentValues cv = toContentValues(list);
        StringBuilder cols = new StringBuilder();
        StringBuilder vals = new StringBuilder();
        for (String k : cv.keySet()) {
            if (cols.length() > 0) {
                cols.append(',');
                vals.append(',');
            }
            cols.append(k);
            vals.append(quote(cv.get(k)));
        }
        return "insert or replace into dbn_chat_messagelist (" + cols + ") values (" + vals + ")";
    }

    /** An update statement of the row with list's id for the offline batch, values quoted. */
    public String buildUpdateSql(ChatMessageList list) {
        ContentValues cv = toContentValues(list);
        StringBuilder set = new StringBuilder();
        for (String k : cv.keySet()) {
            if (set.length() > 0) {
                set.append(',');
            }
            set.append(k).append('=').append(quote(cv.get(k)));
        }
        return "update dbn_chat_messagelist set " + set + " where msgList_id=" + list.getmsgList_id();
    }

    private static String quote(Object value) {
        return value == null ? "null" : DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
