/*
 * Maps rows of dbn_PublicAccount_chat_message to PublicAccount_ChatMessage objects and back, and
 * offers counting, paging, searching, updating and deleting over that table, all through the
 * DatabaseManager singleton. Inserts and deletes keep the chat summary list in step through
 * ChatMessageListDao: insertMessage saves a summary built by toChatMessageList, and deleteByKey
 * rebuilds the summary from the newest remaining message. Content is HTML-encoded on write and
 * decoded in fromCursor, so those two must stay matched. Most list readers fetch newest first
 * under a LIMIT and then reverse, handing callers pages in ascending order.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.data.ImagePathSource;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.im.message.DBNMsgTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.event.ChatEventPoster;

/**
 * 公众号聊天信息表访问
 *
 */
public class PublicAccountMessageDao extends BaseDao {

    @Override
    public String getKeyColumn() {
        // Rows are keyed by the string msg_msgid, not the integer msg_id; deleteByKey below looks
        // its argument up in this column.
        return "msg_msgid";
    }

    @Override
    public PublicAccount_ChatMessage fromCursor(Cursor c) {
        // Columns are read by name, so the cursor must include every column named here;
        // getColumnIndex gives -1 for a missing one and the following get call then fails.
        PublicAccount_ChatMessage model = new PublicAccount_ChatMessage();
        model.setmsg_id(c.getInt(c.getColumnIndex("msg_id")));
        model.setmsg_msgid(c.getString(c.getColumnIndex("msg_msgid")));
        model.setmsg_content(StringUtil.HtmlDecode(c.getString(c.getColumnIndex("msg_content"))));
        model.setmsg_url(c.getString(c.getColumnIndex("msg_url")));
        model.setmsg_from(c.getString(c.getColumnIndex("msg_from")));
        model.setmsg_to(c.getString(c.getColumnIndex("msg_to")));
        model.setmsg_property(c.getString(c.getColumnIndex("msg_property")));
        model.setmsg_isRead(c.getString(c.getColumnIndex("msg_isRead")));
        model.setmsg_datetime(c.getLong(c.getColumnIndex("msg_datetime")));
        model.setmsg_source(c.getString(c.getColumnIndex("msg_source")));
        model.setmsg_path(c.getString(c.getColumnIndex("msg_path")));
        model.setmsg_state(c.getInt(c.getColumnIndex("msg_state")));
        model.setmsg_body(c.getString(c.getColumnIndex("msg_body")));
        // The type is stored by name (see buildContentValues) and turned back into the enum here.
        model.setmsg_msgtype(NxinChatMessageTypeEnum.getEnum(c.getString(c.getColumnIndex("msg_msgtype"))));
        model.setmsg_publicid(c.getString(c.getColumnIndex("msg_publicid")));


        // These three fields are set directly, and their column names differ from the field names:
        // msg_gifPath comes from msg_gifpath and msg_videoRatio from msg_ratio.
        model.msg_size  =c.getString(c.getColumnIndex("msg_size"));
        model.msg_gifPath  =c.getString(c.getColumnIndex("msg_gifpath"));
        model.msg_videoRatio = c.getString(c.getColumnIndex("msg_ratio"));

        return model;
    }

    @Override
    public ContentValues toContentValues(Object model) {
        return buildContentValues((PublicAccount_ChatMessage) model);
    }

    /**
     * 构建内容对象
     *
     * @param model
     * @return
     */
    public ContentValues buildContentValues(PublicAccount_ChatMessage model) {
        // msg_id is never put, so the integer id is not written from the model, and updateMessage
        // leaves it unchanged.
        ContentValues cv = new ContentValues();
        cv.put("msg_msgid", model.getmsg_msgid());
        cv.put("msg_content", StringUtil.HtmlEncode(model.getmsg_content()));
        cv.put("msg_url", model.getmsg_url());
        // Sender and receiver pass through StringUtil.Replace_Clent_Source before storing, the
        // content through StringUtil.HtmlEncode; the other fields are stored as given.
        cv.put("msg_from", StringUtil.Replace_Clent_Source(model.getmsg_from()));
        cv.put("msg_to", StringUtil.Replace_Clent_Source(model.getmsg_to()));
        cv.put("msg_property", model.getmsg_property());
        cv.put("msg_isRead", model.getmsg_isRead());
        cv.put("msg_datetime", model.getmsg_datetime());
        cv.put("msg_source", model.getmsg_source());
        cv.put("msg_path", model.getmsg_path());
        cv.put("msg_state", model.getmsg_state());
        cv.put("msg_body", model.getmsg_body());
        // The type is stored as its name, the form fromCursor and toChatMessageList read back; a
        // message with a null type throws NullPointerException here.
        cv.put("msg_msgtype", model.getmsg_msgtype().getName());
        cv.put("msg_publicid", model.getmsg_publicid());
        cv.put("msg_size", model.getmsg_size());
        cv.put("msg_gifpath", model.getmsg_gifPath());
        cv.put("msg_ratio", model.getMsg_videoRatio());

        return cv;
    }

    /**
     * Shared select list for the paging and filtering queries; it must name every column
     * fromCursor reads, or those queries fail when mapping.
     */
    private static String COLUMNS = "msg_id,msg_msgid,msg_content,msg_url,msg_from,msg_to,msg_property,msg_isRead,msg_datetime,msg_source,msg_path,msg_state,msg_body,msg_msgtype,msg_publicid,msg_size,msg_gifpath,msg_ratio";

    /**
     * 转化为聊天列表对象
     *
     * @param publicMessage
     * @return
     */
    public ChatMessageList toChatMessageList(PublicAccount_ChatMessage publicMessage) {
        // Builds the summary entry for one message: it is tagged as a public account conversation,
        // every type whose isMessage() is true collapses to the list type msg, and the send state
        // is kept only for messages the current user sent.
        ChatMessageList model = new ChatMessageList();
        model.setmsg_msgid(publicMessage.getmsg_msgid());
        model.setmsgList_property(publicMessage.getmsg_property());
        model.setmsgList_content(publicMessage.getmsg_content());
        model.setmsgList_account_type(ChatAccountType.PublicAccount.toString());
        model.setmsgList_from(publicMessage.getmsg_from());
        model.setmsgList_to(publicMessage.getmsg_to());
        model.setmsgList_msgType(publicMessage.getmsg_msgtype().getName());
        model.setmsgList_publicid(publicMessage.getmsg_publicid());
        model.setmsgList_datetime(publicMessage.getmsg_datetime());
        model.setmsgList_Source(publicMessage.getmsg_source() + "");

        model.setmsgList_top(1);

        if (publicMessage.getmsg_msgtype().isMessage())
            model.setmsgList_type(NxinChatMessageTypeEnum.msg.getName());
        else
            model.setmsgList_type(publicMessage.getmsg_msgtype().getName());

        // Source "0" is what insertMessage sets when the sender is the current user, so only
        // outgoing messages pass their state on; incoming ones show 0. A null source throws here.
        if (publicMessage.getmsg_source().equals("0")) {
            model.setmsgList_state(publicMessage.getmsg_state());
        } else {
            model.setmsgList_state(0);
        }

        return model;
    }


    /**
     * Shared instance, created on the first getInstance call; the public constructor still allows
     * separate instances.
     */
    private static PublicAccountMessageDao instance;

    public static PublicAccountMessageDao getInstance() {
        if (null == instance) {
            instance = new PublicAccountMessageDao();
        }
        return instance;
    }

    public PublicAccountMessageDao() {
        // Binds this DAO to the dbn_PublicAccount_chat_message table in BaseDao; getTableName is
        // used with it below.
        super("dbn_PublicAccount_chat_message");
    }

    /**
     * Counts messages in both directions between username and anotherId.
     */
    public int countBetweenUsers(String username, String anotherId) {
        return DatabaseManager.getInstance().queryInt("select count(*)  from dbn_PublicAccount_chat_message  where   ((msg_from=? and msg_to=? ) or (msg_from=? and msg_to=?))",
                new String[]{username, anotherId + "", username + "", anotherId + ""});
    }

    /**
     * Counts every stored message of one public account; a null id is bound as the text "null" by
     * the string concatenation.
     */
    public int countByPublicId(String PublicId) {
        return DatabaseManager.getInstance().queryInt("select count(*)  from dbn_PublicAccount_chat_message  where   msg_publicid=?",
                new String[]{PublicId + ""});
    }

    public int maxIdBetween(String username, String anotherId) {
        return DatabaseManager.getInstance().queryInt("select max(msg_id)  from dbn_PublicAccount_chat_message  where   ((msg_from=? and msg_to=? ) or (msg_from=? and msg_to=?))",
                new String[]{username, anotherId + "", username + "", anotherId + ""});
    }


    /**
     * 删除会话的全部聊天记录
     *
     * @param from
     * @param to
     * @return
     */
    public int countChatBetween(String from, String to) {
        // Deletes, from dbn_chat_message, the rows sent in either direction between from and to,
        // and returns the count deleteWhere reports; an empty from deletes nothing and returns 0.
        if (StringUtil.empty(from))
            return 0;
        return DatabaseManager.getInstance().deleteWhere("dbn_chat_message", "(msg_from=? and msg_to=? )or (msg_from=? and msg_to=?) "
                , new String[]{from + "", to + "", to + "", from + ""});
    }

    public int countByType(String msgType, String username, String anotherId) {
        return DatabaseManager.getInstance().queryInt("select count(*)  from dbn_PublicAccount_chat_message  where  msg_type=? and ((msg_from=? and msg_to=? ) or (msg_from=? and msg_to=?))",
                new String[]{msgType + "", username, anotherId + "", username + "", anotherId + ""});
    }


    public int removeByPublicId(String publicId) {
        // Returns the deleted row count; unlike deleteByKey it leaves the chat summary as it is.
        String sqlWhere = " msg_publicid=? ";
        String[] params = {publicId};
        return DatabaseManager.getInstance().deleteWhere("dbn_PublicAccount_chat_message", sqlWhere, params);
    }


    @Override
    public void deleteByKey(String keyId) {
        // The message is loaded first because its publicid, from, to and msgid are needed after
        // deletion to rebuild the summary; an unknown key returns without deleting anything.
        PublicAccount_ChatMessage cm = findByMsgId(keyId);
        if (null == cm)
            return;

        // The row must be gone before the summary refresh, or findLatestByPublicId could return
        // the deleted message as the newest one.
        super.deleteByKey(keyId);
        //刷新聊天摘要数据
        refreshChatSummary(cm);
    }

    /**
     * 刷新更新聊天摘要记录
     *
     * @param publicMessage
     */
    private void refreshChatSummary(PublicAccount_ChatMessage publicMessage) {
        // Three outcomes: when countBetweenUsers(to, from) finds no rows, the summary content is
        // cleared and a delete-last-message event carrying the msgid is posted; otherwise the
        // account's newest remaining message replaces the summary, or the content is cleared if
        // none is found.
        ChatMessageList summary = new ChatMessageList();
        summary.setmsgList_publicid(publicMessage.getmsg_publicid());
        summary.setmsgList_account_type(ChatAccountType.PublicAccount.toString());
        if (countBetweenUsers(publicMessage.getmsg_to(), publicMessage.getmsg_from()) <= 0) {
            summary.setmsgList_content("");
            ChatMessageListDao.getInstance().updateLastContent(summary);
            summary.setmsg_msgid(publicMessage.getmsg_msgid());
            ChatEventPoster.postDeleteLastMsgEvent(summary);
        } else {
            PublicAccount_ChatMessage lastMsg = findLatestByPublicId(publicMessage.getmsg_publicid());
            if (null != lastMsg) {
                //用最后一条消息更新聊天摘要
                ChatMessageList model = toChatMessageList(lastMsg);
                ChatMessageListDao.getInstance().save(model);
            } else {
                summary.setmsgList_content("");
                ChatMessageListDao.getInstance().updateLastContent(summary);
            }
        }
    }

    /**
     * 查询该公众号的最后一条消息
     *
     * @param publicId
     * @return
     */

    public PublicAccount_ChatMessage findLatestByPublicId(String publicId) {

        // Newest first by msg_datetime with LIMIT 1 yields the latest message; the caller above
        // checks the result for null.
        String selectSql = "select * from " + getTableName() + " where msg_publicid=? order by  msg_datetime desc  LIMIT 1 ";

        return DatabaseManager.getInstance().queryOne(new PublicAccountMessageSingleRowMapper(this), selectSql, new String[]{publicId + ""});
    }

    /**
     * 根据publicID查询最后一条消息的时间
     *
     * @param publicId
     * @return
     */
    public long latestDatetimeOf(String publicId) {
        BaseChatMessage message = DatabaseManager.getInstance().queryOne(new PublicAccountMessageSingleRowMapper(this), "select * from " + getTableName() + " where msg_publicid =? order by msg_datetime desc limit 0,1", new String[]{publicId + ""});
        // An account with no messages yields 0, and limit 0,1 above is SQLite's offset,count form
        // of LIMIT 1.
        if (message == null) {
            return 0;
        }
        // Returns 10 more than the newest timestamp, e.g. a latest msg_datetime of 1000 gives
        // 1010.
        return message.getmsg_datetime() + 10;
    }

    /**
     * 查询某公众号的聊天记录
     *
     * @param publicId
     * @param offset
     * @param limit
     * @return
     */
    public List<PublicAccount_ChatMessage> getRecentMessages(String publicId, long offset, int limit) {
        // An empty id gives null rather than an empty list, so callers must check for null.
        if (StringUtil.empty(publicId))
            return null;
        // Takes limit rows starting offset rows back from the newest, sorted on msg_datetime cast
        // to a numeric type so the values order as numbers, then reverses them; offset 0 and limit
        // 20 gives the 20 newest messages, oldest first.
        List<PublicAccount_ChatMessage> entities = DatabaseManager.getInstance().queryList(new PublicAccountMessageCursorMapper(this), "select " + COLUMNS + " from dbn_PublicAccount_chat_message"
                + " where msg_publicid=?" + " order by cast(msg_datetime as long) desc limit ? , ? ", new String[]{publicId, offset + "", limit + ""});
        Collections.reverse(entities);
        return entities;
    }

    /**
     * 分页查询加载更多
     *
     * @param publicId
     * @param offset
     * @param limit
     * @return
     */
    public List<PublicAccount_ChatMessage> getPageAsc(String publicId, int offset, int limit) {
        if (StringUtil.empty(publicId))
            return null;
        // Same filter but oldest first, so offset counts from the oldest message and the rows are
        // returned without reversing.
        List<PublicAccount_ChatMessage> entities = DatabaseManager.getInstance().queryList(new PublicAccountMessageEntryMapper(this), "select " + COLUMNS + " from dbn_PublicAccount_chat_message"
                + " where msg_publicid=?" + " order by cast(msg_datetime as long) asc limit ? , ? ", new String[]{publicId, offset + "", limit + ""});
        return entities;
    }

    /**
     * 查询某公众号下指定类型和状态的消息
     *
     * @param entityType
     * @param account_type 消息状态
     * @return
     */

    public List<PublicAccount_ChatMessage> getMessagesByType(DBNMsgTypeEnum entityType, String account_type, String publicId) {

        if (StringUtil.empty(publicId)) {
            return null;
        }
        // msg_msgtype is matched against entityType.toString() and msg_state against account_type;
        // the rows come newest id first and are reversed into ascending msg_id order.
        List<PublicAccount_ChatMessage> entities = DatabaseManager.getInstance().queryList(new PublicAccountMessageValueMapper(this), "select  " + COLUMNS + "  from dbn_PublicAccount_chat_message where msg_publicid=? and msg_msgtype=?  and msg_state=?  order by msg_id desc  ",
                new String[]{publicId + "", entityType.toString() + "", account_type + ""});

        Collections.reverse(entities);
        return entities;
    }

    /**
     * 指定ID开始，查询全部在后面的消息（比当前消息新）
     *
     * @param anotherId
     * @param fromId
     * @return
     */

    public List<PublicAccount_ChatMessage> getMessagesFromId(String anotherId, int fromId) {
        if (StringUtil.empty(anotherId))
            return null;
        // anotherId is matched against msg_publicid, and >= includes the starting message itself;
        // with no ORDER BY the row order is whatever SQLite returns.
        List<PublicAccount_ChatMessage> entities = DatabaseManager.getInstance().queryList(new PublicAccountMessageRecordMapper(this), "select " + COLUMNS + " from dbn_PublicAccount_chat_message where msg_publicid=? and msg_id>=?",
                new String[]{anotherId, fromId + ""});

        return entities;
    }

    //分页查询指定id前的聊天记录
    public List<PublicAccount_ChatMessage> getMessagesBeforeId(String anotherId, int maxId, int offset,
                                                               int limit) {
        if (StringUtil.empty(anotherId))
            return null;
        List<PublicAccount_ChatMessage> models = new ArrayList<>();
        // A maxId of 0 or less means there is no anchor and falls back to getRecentPage, which
        // sorts by msg_id rather than by time.
        if (maxId > 0) {
            // maxId + 1 is added as ints before the string concatenation, so maxId 50 binds "51"
            // and the filter msg_id<=51 admits id 51 as well.
            models = DatabaseManager.getInstance().queryList(new PublicAccountMessageItemMapper(this), "select " + COLUMNS + " from dbn_PublicAccount_chat_message"
                            + " where msg_publicid=? and msg_id<=?"
                            + " order by cast(msg_datetime as long) desc limit ? , ? ",
                    new String[]{anotherId, maxId + 1 + "", offset + "", limit + ""});
            // Reversed so the page reads oldest to newest, as in the other page readers.
            if (null != models)
                Collections.reverse(models);
        } else {
            models = getRecentPage(anotherId, offset, limit);
        }
        return models;
    }


    /**
     * 分页查询加载更多
     *
     * @param publicId
     * @param offset
     * @param limit
     * @return
     */
    public List<PublicAccount_ChatMessage> getRecentPage(String publicId, int offset, int limit) {
        // Pages by msg_id descending rather than by time, then reverses; there is no empty-id
        // check, so a null id is bound as "null".
        List<PublicAccount_ChatMessage> entities = DatabaseManager.getInstance().queryList(new PublicAccountMessageResultMapper(this), "select  " + COLUMNS + "  from dbn_PublicAccount_chat_message where msg_publicid=?   order by msg_id desc limit ? , ? ",
                new String[]{publicId + "", offset + "", limit + ""});

        Collections.reverse(entities);
        return entities;
    }


    //根据时间分页查询记录
    public List<PublicAccount_ChatMessage> getMessagesBeforeTime(String anotherId, long msgTime, int numPerPage) {
        // The strict < leaves out messages at exactly msgTime; up to numPerPage earlier messages
        // are taken newest first, then reversed to ascending time.
        List<PublicAccount_ChatMessage> models = queryMessages("select " + COLUMNS + " from dbn_PublicAccount_chat_message where msg_publicid=? and msg_datetime<?  " + "order by msg_datetime desc limit ?",
                new String[]{anotherId, msgTime + "", numPerPage + ""});
        Collections.reverse(models);
        return models;
    }

    public List<PublicAccount_ChatMessage> queryMessages(String sql, String[] args) {
        // sql and args are passed on as given, with args filling the ? placeholders in order.
        return DatabaseManager.getInstance().queryList(new PublicAccountMessageRowMapper(this), sql, args);
    }

    public List<PublicAccount_ChatMessage> queryWhere(String where, String[] args, String orderBy) {
        // An empty where or orderBy drops that clause, and the order is always descending; both
        // are spliced in as text and a null for either throws on equals. The where text needs a
        // trailing space because order by is appended with none before it.
        String sql = new StringBuilder().append("select * from dbn_PublicAccount_chat_message ")
                .append(where.equals("") ? "" : " where  " + where)
                .append(!orderBy.equals("") ? "order by  " + orderBy + " desc" : "")
                .toString();
        return DatabaseManager.getInstance().queryList(new PublicAccountMessageRowMapper(this), sql, args);
    }

    /**
     * 按内容模糊查询消息
     *
     * @param keyword
     * @return
     */
    public List<PublicAccount_ChatMessage> searchByContent(String keyword) {
        // Wraps keyword in % for a substring match, newest msg_id first; any % or _ inside the
        // keyword also acts as a LIKE wildcard.
        return queryWhere("msg_content like ? ", new String[]{"%" + keyword + "%"}, "msg_id");
    }


    /**
     * 查询图片路径
     *
     * @param anotherId
     * @return
     */
    public List<String> getImagePaths(String anotherId, ImagePathSource source) {
        if (StringUtil.empty(anotherId))
            return null;

        // Selects the account's image messages newest first and reverses them to oldest first; the
        // string each row yields is left to ImagePathRowMapper and source.
        List<String> pathList = DatabaseManager.getInstance().queryList(new ImagePathRowMapper(this, source), "select  " + COLUMNS + "  from dbn_PublicAccount_chat_message where msg_publicid=? and msg_msgtype=?    order by msg_id desc  ",
                new String[]{anotherId + "", DBNMsgTypeEnum.img.toString() + ""});

        Collections.reverse(pathList);
        return pathList;
    }

    /**
     * 查询视频路径
     *
     * @param anotherId
     * @return
     */

    public List<String> getVideoPaths(String anotherId, ImagePathSource source) {
        if (StringUtil.empty(anotherId))
            return null;
        // Video rows are selected by NxinChatMessageTypeEnum.video, whereas image rows use
        // DBNMsgTypeEnum.img; the result is reversed to oldest first.
        List<String> pathList = DatabaseManager.getInstance().queryList(new PublicAccountVideoPathRowMapper(this, source), "select  " + COLUMNS + "  from dbn_PublicAccount_chat_message where msg_publicid=? and msg_msgtype=?    order by msg_id desc  ",
                new String[]{anotherId + "", NxinChatMessageTypeEnum.video.toString() + ""});

        Collections.reverse(pathList);
        return pathList;
    }

    /**
     * 插入或更新消息
     *
     * @param entity
     * @return
     */
    public synchronized long insertMessage(PublicAccount_ChatMessage entity) {
        // Synchronized on this instance, so two inserts and their summary updates through the same
        // DAO do not interleave.
        long num = -1;
        ContentValues cv = new ContentValues();
        // The source is set before the values are built: "0" when the sender is the current user,
        // "1" otherwise; toChatMessageList reads it to choose the summary state. A null msg_from
        // throws here.
        if (entity.getmsg_from().equals(currentUsername())) {
            entity.setmsg_source("0");
        } else {
            entity.setmsg_source("1");
        }
        cv = buildContentValues(entity);
        //插入或者更新
        num = DatabaseManager.getInstance().replaceRow("dbn_PublicAccount_chat_message", cv);
        // The summary is saved only when replaceRow reports a positive result, so a failed write
        // leaves the chat list unchanged.
        if (num > 0) {
            //更新显示摘要
            updateChatList(toChatMessageList(entity));
        }
        return num;
    }


    /**
     * Synchronized as well; insertMessage already holds the same lock when it calls this, and Java
     * locks are reentrant.
     */
    public synchronized void updateChatList(ChatMessageList _pacm){
        ChatMessageListDao.getInstance().save(_pacm);
    }


    public long updateMessage(PublicAccount_ChatMessage entity) {
        long num = -1;
        ContentValues cv = new ContentValues();
        cv = buildContentValues(entity);
        // Matches on msg_id written into the where text, so the entity must carry the id read from
        // the table; returns that id on success, -1 when no row matched, and leaves the summary
        // untouched.
        int number = DatabaseManager.getInstance().updateRows("dbn_PublicAccount_chat_message", cv, "msg_id=" + entity.getmsg_id(), null);
        if (number > 0) {
            num = entity.getmsg_id();
        }
        return num;
    }

    /**
     * 根据msgid更新已读状态
     *
     * @param msgid
     * @return
     */
    public int updateReadState(String msgid, int readState) {
        int num = -1;
        ContentValues cv = new ContentValues();

        // Returns 1 when any row matched and -1 otherwise, not the number of rows changed.
        cv.put("msg_isRead", readState);

        int number = DatabaseManager.getInstance().updateRows("dbn_PublicAccount_chat_message", cv, "msg_msgid=?", new String[]{"" + msgid});
        if (number > 0) {
            num = 1;
        }
        return num;
    }

    public int updateUrl(String msgid, String url) {
        int num = -1;
        ContentValues cv = new ContentValues();
        try {
            // Exceptions are printed and swallowed, so -1 means either no matching row or a failed
            // update.
            cv.put("msg_url", url);
            int number = DatabaseManager.getInstance().updateRows("dbn_PublicAccount_chat_message", cv, "msg_msgid=?", new String[]{"" + msgid});
            if (number > 0) {
                num = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    public int updatePath(String msgid, String path) {
        int num = -1;
        ContentValues cv = new ContentValues();
        try {
            // Same contract as updateUrl, applied to the path column.
            cv.put("msg_path", path);
            int number = DatabaseManager.getInstance().updateRows("dbn_PublicAccount_chat_message", cv, "msg_msgid=?", new String[]{"" + msgid});
            if (number > 0) {
                num = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * 更新消息状态
     *
     * @param msgid
     * @param state
     */
    public synchronized int updateState(String msgid, int state) {
        int num = -1;
        ContentValues cv = new ContentValues();
        try {
            cv.put("msg_state", state);
            // The summary entry with the same msgid is updated only after a row here changed, so
            // an unknown msgid leaves both tables as they were.
            int number = DatabaseManager.getInstance().updateRows("dbn_PublicAccount_chat_message", cv, "msg_msgid=?", new String[]{"" + msgid});
            if (number > 0) {
                num = 1;
                ChatMessageListDao.getInstance().updateStateByMsgId(msgid, state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * 将状态为2的消息重置为状态1
     */
    public int resetSendingState() {
        int num = -1;
        ContentValues cv = new ContentValues();
        try {
            cv.put("msg_state", "1");
            // Applies to every account at once; returns 1 if any row changed and -1 otherwise, and
            // unlike updateState leaves the summaries as they are.
            int number = DatabaseManager.getInstance().updateRows("dbn_PublicAccount_chat_message", cv, " msg_state='2'", null);
            if (number > 0) {
                num = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    public String buildReplaceSql(PublicAccount_ChatMessage entity) {
        // Builds a literal statement instead of binding values: strings pass through quote, while
        // msg_datetime and msg_state are inlined as numbers. Unlike buildContentValues, from and
        // to skip Replace_Clent_Source, and msg_id is left out.
        return "replace  INTO  dbn_PublicAccount_chat_message(msg_msgid,msg_content,msg_url,msg_from,msg_to,msg_property,msg_isRead,msg_datetime,msg_source,msg_path,msg_state,msg_body,msg_msgtype,msg_size,msg_gifpath,msg_publicid,msg_ratio)VALUES " +
                "(" + quote(entity.getmsg_msgid()) + "," + quote(StringUtil.HtmlEncode(entity.getmsg_content())) + "," + quote(entity.getmsg_url()) + "," + quote(entity.getmsg_from()) +
                "," + quote(entity.getmsg_to()) + "," + quote(entity.getmsg_property()) + "," + quote(entity.getmsg_isRead()) + "," + entity.getmsg_datetime() + "," + quote(entity.getmsg_source()) +
                "," + quote(entity.getmsg_path()) + "," + entity.getmsg_state() + "," + quote(entity.getmsg_body()) + "," + quote(entity.getmsg_msgtype().getName()) + "," +
                quote(entity.getmsg_size()) + "," + quote(entity.getmsg_gifPath()) + "," + quote(entity.getmsg_publicid()) + "," + quote(entity.getMsg_videoRatio()) + ");";
    }

    private static String quote(Object value) {
        // String.valueOf runs first, so null becomes the quoted text 'null' rather than SQL NULL;
        // sqlEscapeString doubles single quotes and adds the outer ones, e.g. it's becomes
        // 'it''s'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public PublicAccount_ChatMessage findByMsgId(String msgid) {
        // Looks up by the string key column; the * select supplies every column fromCursor needs.
        return DatabaseManager.getInstance().queryOne(new PublicAccountMessageSingleRowMapper(this), "select * from dbn_PublicAccount_chat_message where  msg_msgid=? ", new String[]{msgid});
    }

    public void deleteByPublicId(String publicId) {
        // This delete and deleteById return nothing, unlike removeByPublicId, and neither
        // refreshes the chat summary.
        DatabaseManager.getInstance().deleteWhereEquals("dbn_PublicAccount_chat_message", "msg_publicid", publicId);
    }

    public void deleteById(String id) {
        DatabaseManager.getInstance().deleteWhereEquals("dbn_PublicAccount_chat_message", "msg_id", id);
    }

    //查询某种状态的个数
    public int countByStateAndType(PublicAccount_ChatMessage entity) {
        return DatabaseManager.getInstance().queryInt("select count(*)  from dbn_PublicAccount_chat_message where msg_state=? and msg_type=? and (msg_from=? and msg_to=? ) or (msg_from=? and msg_to=?)",
                new String[]{entity.getmsg_state() + "", entity.getmsg_msgtype() + "", entity.getmsg_from(), entity.getmsg_to() + "", entity.getmsg_to() + "", entity.getmsg_from()});
    }

}
