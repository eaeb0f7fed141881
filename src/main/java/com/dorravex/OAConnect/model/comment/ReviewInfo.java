/*
 * Groups one CommentInfo with its lists of PraiseInfo and ReplyInfo.
 */
package com.dorravex.OAConnect.model.comment;

import java.util.List;
import java.io.Serializable;

public class ReviewInfo implements Serializable {

    public CommentInfo commentInfo;
    /**
     * This and replyInfo stay null until assigned. Check them before iterating.
     */
    public List<PraiseInfo> praiseInfo;
    public List<ReplyInfo> replyInfo;

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public List<PraiseInfo> getPraiseInfo() {
        return praiseInfo;
    }

    public List<ReplyInfo> getReplyInfo() {
        return replyInfo;
    }
}
