/*
 * Transaction body that writes circle_trends_list_model items into dbn_circletrendslist, one
 * REPLACE INTO statement per item, on the database handle passed to run. The owning
 * CircleTrendsDao is stored as a field, but run does not use it.
 */
package app.circle.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_trends_list_model;

import java.util.List;

class TrendsReplaceTask implements DatabaseManager.TransactionBody {
    final CircleTrendsDao owner;
    /**
     * Raw List, cast to List<circle_trends_list_model> in run; an element of another type throws
     * ClassCastException when the loop reaches it.
     */
    final List items;

    TrendsReplaceTask(CircleTrendsDao owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run(SQLiteDatabase db) {
        for (circle_trends_list_model item : (List<circle_trends_list_model>) items) {
            // The 23 columns pair by position with the 23 placeholders and the 23 args. Each value
            // goes through String.valueOf, so a null field is stored as the text "null". The type
            // column takes getType().getValue(), so every item needs a non-null type.
            String sql = "Replace  INTO  dbn_circletrendslist(" +
                    "cmtCont," +
                    "commentId," +
                    "content," +
                    "date," +
                    "fromArchiveId," +
                    "fromHeadIcon," +
                    "fromName," +
                    "ownerArchiveId," +
                    "postCont," +
                    "postId," +
                    "postImg," +
                    "postOwnerName," +
                    "replyCont," +
                    "replyId," +
                    "shareIcon," +
                    "shareSummary," +
                    "shareUrl," +
                    "style," +
                    "toArchiveId," +
                    "toName," +
                    "trendType," +
                    "trendsId," +
                    "type" +
                    ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
            // 值以绑定参数传入，避免引号破坏语句
            Object[] args = new Object[]{
                    String.valueOf(item.getCmtCont()),
                    String.valueOf(item.getCommentId()),
                    String.valueOf(item.getContent()),
                    String.valueOf(item.getDate()),
                    String.valueOf(item.getFromArchiveId()),
                    String.valueOf(item.getFromHeadIcon()),
                    String.valueOf(item.getFromName()),
                    String.valueOf(item.getOwnerArchiveId()),
                    String.valueOf(item.getPostCont()),
                    String.valueOf(item.getPostId()),
                    String.valueOf(item.getPostImg()),
                    String.valueOf(item.getPostOwnerName()),
                    String.valueOf(item.getReplyCont()),
                    String.valueOf(item.getReplyId()),
                    String.valueOf(item.getShareIcon()),
                    String.valueOf(item.getShareSummary()),
                    String.valueOf(item.getShareUrl()),
                    String.valueOf(item.getStyle()),
                    String.valueOf(item.getToArchiveId()),
                    String.valueOf(item.getToName()),
                    String.valueOf(item.getTrendType()),
                    String.valueOf(item.getTrendsId()),
                    String.valueOf(item.getType().getValue())
            };
            // No catch: the first failing item throws out of run, and the items after it are not
            // written by this call.
            db.execSQL(sql, args);
        }
    }
}
