/*
 * Stores group-send messages in dbn_GroupSendMessage, with the content, the recipient list as
 * JSON, and the send time. insert writes a row, puts the new id on the model and mirrors the
 * message into the chat message list through ChatMessageListDao. getPage reads rows back through
 * ChatGroupSendRowMapper and fromCursor, which rebuilds the recipient list with Gson and
 * GroupSendUserListToken.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.im.message.DBNMsgTypeEnum;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.model.chat.groupsend.ChatGroupSendMessageModel;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solvotro.base.util.LogUtils;

import java.util.Collections;
import java.util.List;

public class GroupSendMessageDao extends BaseDao<ChatGroupSendMessageModel> {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static GroupSendMessageDao ChatGroupSendMessage_dao;
    String tag = "ChatGroupMsgSendListActivity---";
    /**
     * Loaded once when the instance is built. Later calls to toChatMessageList use this copy for
     * msgList_username.
     */
    LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();

    public GroupSendMessageDao() {
        super("dbn_GroupSendMessage");
    }

    public static GroupSendMessageDao getInstance() {
        if (ChatGroupSendMessage_dao == null) {
            ChatGroupSendMessage_dao = new GroupSendMessageDao();
        }
        return ChatGroupSendMessage_dao;
    }

    @Override
    protected ContentValues toContentValues(ChatGroupSendMessageModel chatGroupSendMessageModel) {
        // The id column is not written. senduser holds getUserModelJson, which fromCursor later
        // parses as a JSON list of recipients.
        ContentValues contentValues = new ContentValues();
        contentValues.put("msgcontent", chatGroupSendMessageModel.getMessagContent());
        contentValues.put("senduser", chatGroupSendMessageModel.getUserModelJson());
        contentValues.put("senddate", Long.valueOf(chatGroupSendMessageModel.getSendTimer()));
        return contentValues;
    }

    public long insert(ChatGroupSendMessageModel chatGroupSendMessageModel) {
        long replaceRow = DatabaseManager.getInstance().replaceRow(tableName, toContentValues(chatGroupSendMessageModel));
        // Only a result above 0 counts as a stored row. Otherwise the model is left unchanged and
        // nothing goes to the message list.
        if (replaceRow > 0) {
            // The id must be set before toChatMessageList runs, because the list entry's msg id is
            // built from it. The long row id is narrowed to int here.
            chatGroupSendMessageModel.setId((int) replaceRow);
            ChatMessageList chatMessageList = toChatMessageList(chatGroupSendMessageModel);
            saveToMessageList(chatMessageList);
        }
        return replaceRow;
    }

    /**
     * Builds a text-type chat list entry from a group-send message. For example, a model with id
     * 42 gets msg id "42", account type GroupSendChat, empty recipient and public id, top 1 and
     * state 0.
     */
    public ChatMessageList toChatMessageList(ChatGroupSendMessageModel chatGroupSendMessageModel) {
        StringBuilder sb = new StringBuilder();
        ChatMessageList chatMessageList = new ChatMessageList();
        sb.append(chatGroupSendMessageModel.getId());
        sb.append("");
        chatMessageList.setmsg_msgid(sb.toString());
        chatMessageList.setmsgList_content(chatGroupSendMessageModel.getMessagContent());
        chatMessageList.setmsgList_account_type(ChatAccountType.GroupSendChat.toString());
        chatMessageList.setmsgList_from(currentUsername());
        chatMessageList.msgList_username = this.loginConfig.getUserName();
        chatMessageList.setmsgList_to("");
        chatMessageList.setmsgList_msgType(DBNMsgTypeEnum.text.toString());
        chatMessageList.setmsgList_publicid("");
        chatMessageList.setmsgList_datetime(chatGroupSendMessageModel.getSendTimer());
        chatMessageList.setmsgList_Source("");
        chatMessageList.setmsgList_top(1);
        chatMessageList.setmsgList_state(0);
        return chatMessageList;
    }

    public void saveToMessageList(ChatMessageList chatMessageList) {
        try {
            LogUtils.info(initTag() + "---savaMsgList---content:" + chatMessageList.getmsgList_content());
            ChatMessageListDao.getInstance().save(chatMessageList);
        } catch (Exception e) {
            MyLogUtil.write(e);
        }
    }

    /**
     * offset is bound directly as the row offset, not as a page number. Rows come newest-first by id
     * and are then reversed; e.g. (0, 20) returns the newest 20 rows in ascending id order.
     */
    public List<ChatGroupSendMessageModel> getPage(int offset, int count) {
        String sql = "select * from " + tableName + "  order by id desc limit ? , ?";
        LogUtils.info(this.tag + "---getList.SQL:" + sql);
        List<ChatGroupSendMessageModel> queryList = DatabaseManager.getInstance().queryList(new ChatGroupSendRowMapper(this), sql, new String[]{"" + offset, "" + count});
        // Reversing puts the newest-first page into ascending id order for display.
        Collections.reverse(queryList);
        return queryList;
    }

    @Override
    protected ChatGroupSendMessageModel fromCursor(Cursor cursor) {
        Gson gson = new GsonBuilder().create();
        ChatGroupSendMessageModel chatGroupSendMessageModel = new ChatGroupSendMessageModel();
        chatGroupSendMessageModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
        chatGroupSendMessageModel.setMessagContent(cursor.getString(cursor.getColumnIndex("msgcontent")));
        chatGroupSendMessageModel.setSendTimer(cursor.getLong(cursor.getColumnIndex("senddate")));
        // The TypeToken subclass carries the full generic type, so Gson builds
        // ChatGroupSendUserModel elements and not generic maps.
        chatGroupSendMessageModel.setUserModelList((List) gson.fromJson(cursor.getString(cursor.getColumnIndex("senduser")), new GroupSendUserListToken(this).getType()));
        return chatGroupSendMessageModel;
    }

    @Override
    public String getKeyColumn() {
        return "id";
    }
}
