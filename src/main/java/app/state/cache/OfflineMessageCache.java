/*
 * Batches incoming offline messages into SQL that is written later in bulk. addOfflineMessage
 * turns each message into a replace statement for its message table, appended to pendingSql. It
 * also builds a conversation-list row, whose unread count updateUnreadAndSave works out, keeping
 * one list statement per conversation key in offlineSqlMap. saveToDatabase then runs the message
 * statements and the list statements in two transactions, posts a list-update event and empties
 * both batches. Unread counts come from ChatMessageListCache when it holds the conversation, and
 * otherwise from the running totals in unreadCounts.
 */
package app.state.cache;

import android.text.TextUtils;

import app.chat.event.ChatEventPoster;
import app.data.dao.ChatMessageDao;
import app.data.dao.ChatMessageListDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.PublicAccountMessageDao;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.model.chat.ChatOfflineMessageCacheHashModel;
import com.dorravex.OAConnect.model.chat.ChatOfflineMessageCacheModel;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfflineMessageCache extends BaseDao {
    private static OfflineMessageCache instance;

    public synchronized static OfflineMessageCache getInstance() {
        if (null == instance) instance = new OfflineMessageCache();

        return instance;
    }
    /**
     * Message-table statements in arrival order, one per handled message, executed by ChatSqlTask.
     */
    List<String> pendingSql = new ArrayList<>();
    /**
     * One conversation-list insert or update per conversation key. A later message of the same
     * conversation replaces the earlier statement, so only the last state is written.
     */
    HashMap<String, String> offlineSqlMap = new HashMap<>();

    /**
     * Running unread totals per conversation key; saveToDatabase does not clear this map.
     */
    private HashMap<String, Integer> unreadCounts = new HashMap<>();

    public synchronized void addOfflineMessage(ChatOfflineMessageCacheModel chatOffineMsg) {

        ChatOfflineMessageCacheHashModel chatOfflineMessage = new ChatOfflineMessageCacheHashModel();
        chatOfflineMessage.setContent(chatOffineMsg.getContent());
        chatOfflineMessage.setFromJID(chatOffineMsg.getFromJID());
        chatOfflineMessage.setMsgSource(chatOffineMsg.getMsgSource());
        chatOfflineMessage.setMsgType(chatOffineMsg.getMsgType());
        chatOfflineMessage.setObject(chatOffineMsg.getObject());
        chatOfflineMessage.setRoomID(chatOffineMsg.getRoomID());
        chatOfflineMessage.setToJID(chatOffineMsg.getToJID());

        LogUtils.info(initTag() + "--当前消息内容:" + chatOffineMsg.getContent() + "---msgSources:" + chatOffineMsg.getMsgSource());

        ChatMessage chatMessage;
        ChatRoomMessage chatRoomMessage;
        PublicAccount_ChatMessage pubchatMessage;

        ChatMessageList msgListModel;
        // Only "NewChat", "NewGroupChat" and "NewPublicChat" are handled, and any other source
        // adds nothing. The attached object is cast to the type that its source implies.
        if (chatOffineMsg.getMsgSource().equals("NewChat")) {
            chatMessage = (ChatMessage) chatOffineMsg.getObject();
            String chatSql = ChatMessageDao.getInstance().buildReplaceSql(chatMessage);
            pendingSql.add(chatSql);

            msgListModel = ChatMessageDao.getInstance().toChatMessageList(chatMessage);
            updateUnreadAndSave(msgListModel);
            LogUtils.info(initTag() + "---fromL:"
                    + chatOfflineMessage.getFromJID() + ";to:" + chatOfflineMessage.getToJID() + ";Count:"
                    + msgListModel.getmsgList_UnReadCount());
        } else if (chatOffineMsg.getMsgSource().equals("NewGroupChat")) {
            chatRoomMessage = (ChatRoomMessage) chatOffineMsg.getObject();
            String chatRoomSql = GroupChatMessageDao.getInstance().buildReplaceSql(chatRoomMessage);
            pendingSql.add(chatRoomSql);
            LogUtils.info(initTag() + "----sqlList.size:" + pendingSql.size());

            msgListModel = GroupChatMessageDao.getInstance().toChatMessageList(chatRoomMessage);
            updateUnreadAndSave(msgListModel);
        } else if (chatOffineMsg.getMsgSource().equals("NewPublicChat")) {
            pubchatMessage = (PublicAccount_ChatMessage) chatOffineMsg.getObject();
            String addPublicMsg = PublicAccountMessageDao.getInstance().buildReplaceSql(pubchatMessage);
            pendingSql.add(addPublicMsg);

            msgListModel = PublicAccountMessageDao.getInstance().toChatMessageList(pubchatMessage);
            updateUnreadAndSave(msgListModel);
            LogUtils.info("//////fromL:" + chatOfflineMessage.getFromJID() + ";to:" + chatOfflineMessage.getToJID()
                    + ";publicID:" + chatOfflineMessage.getRoomID() + ";Count:" + msgListModel.getmsgList_UnReadCount());
        }
    }

    public synchronized void saveToDatabase(){
        LogUtils.error(initTag()+"---saveToDataBase----chat:"+pendingSql.size()
                +"---chatList:"+offlineSqlMap.size());

        // Message rows are written before list rows. Because this method is synchronized, no
        // message can be added between the two runs and the clearing of both batches.
        DatabaseManager.getInstance().runInTransaction(new ChatSqlTask(this));
        DatabaseManager.getInstance().runInTransaction(new OfflineListSqlTask(this));
        ChatEventPoster.postChatMessageListUpdateEvent();

        offlineSqlMap.clear();
        pendingSql.clear();
    }

    /**
     * Worked example for a conversation not in the list cache. The first message gives count 1 and
     * an insert statement. A second message before saving finds the key in offlineSqlMap, reads 1
     * from unreadCounts and stores an insert with count 2; a withdraw message instead would leave
     * the count at 1.
     */
    private synchronized void updateUnreadAndSave(ChatMessageList msgModel) {
        String sql = "";

        String key = ChatMessageListCache.getInstance().buildKey(msgModel);
        // The key is stored on the model so that the written row carries it.
        msgModel.setmsgList_Key(key);

        // A miss makes the list cache reload from the database, so a conversation written by an
        // earlier save is found even if it was not cached.
        ChatMessageList message = ChatMessageListCache.getInstance().getByKey(key);

        int uncount = 0;
        if (null != message) {
            uncount = message.getmsgList_UnReadCount();
            LogUtils.error(initTag() + "---消息列表已有该对话消息---未读数:" + message.getmsgList_UnReadCount());

            // Example: a stored count of 3 becomes 4, and the stored row id is copied so the
            // update targets the same row.
            uncount++;
            msgModel.setmsgList_UnReadCount(uncount);
            msgModel.setmsgList_id(message.getmsgList_id());

            long preTime = message.getmsgList_datetime();
            long currentTime = msgModel.getmsgList_datetime();

            LogUtils.info(initTag() + "---currentTime:" + currentTime + "---preTime:" + preTime + "--dx:" + (currentTime - preTime) + "--unCount:" + uncount);

            // Only a message at least as new as the stored one replaces it
            if (currentTime >= preTime) {
                sql = ChatMessageListDao.getInstance().buildUpdateSql(msgModel);
                ChatMessageListCache.getInstance().put(msgModel);
            } else {
                // An older message keeps the stored row's content and time but still raises its
                // count, so a late arrival is counted without moving the conversation back.
                message.setmsgList_UnReadCount(uncount);
                sql = ChatMessageListDao.getInstance().buildUpdateSql(message);
                ChatMessageListCache.getInstance().put(message);
            }

        } else {
            LogUtils.info(initTag() + "---消息列表没有该对话消息---");
            // This branch does not update the list cache, so further messages of a new
            // conversation before saving keep landing here. Whichever earlier call put the key in
            // offlineSqlMap also put its count in unreadCounts.
            if (offlineSqlMap.containsKey(key)){
                // A withdrawn message does not add to the unread count
                if (msgModel.getmsgList_msgType().equals(NxinChatMessageTypeEnum.withdraw_msg.toString())){
                 uncount= unreadCounts.get(key);
                }else {
                    uncount=unreadCounts.get(key) + 1;
                }

            }else {
                uncount = 1;
            }

            msgModel.setmsgList_UnReadCount(uncount);
            LogUtils.error(initTag() + "---chatmsglistmodel:3-uncount:" + msgModel.getmsgList_UnReadCount());
            sql = ChatMessageListDao.getInstance().buildInsertSql(msgModel);
        }

        // The count is stored even when no SQL was built, so the next message of this conversation
        // counts on from here.
        unreadCounts.put(key,uncount);
        if (!TextUtils.isEmpty(sql)){
            offlineSqlMap.put(key, sql);
        }
    }
}
