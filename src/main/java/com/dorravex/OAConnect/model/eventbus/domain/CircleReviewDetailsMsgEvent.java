/*
 * Carries a praise or reply made on a post review, naming the post, the review and the reply that
 * was clicked. Its single constructor sets every field. The nested enums share names with those in
 * CircleNoteMsgEvent but are separate types, so values from one cannot be passed where the other
 * is expected.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.circle.details.PostReviewInfo;
import com.dorravex.OAConnect.model.circle.details.PostReviewReplyInfo;

import java.util.Date;

public class CircleReviewDetailsMsgEvent extends MsgEvent {
    public String id;//帖子ID
    public CircleDataType dataType;//更新帖子评论，更新帖子评论点赞
    public CircleNoteSource source;//圈子评论详情
    public String replyContent;//回复内容
    public PostReviewInfo reviewInfo;//当前评论信息
    public PostReviewReplyInfo clickReplyInfo;//点击回复评论信息

    public CircleReviewDetailsMsgEvent(String mid, String content, Date datetime, int type,String id, String replyContent, PostReviewInfo reviewInfo, PostReviewReplyInfo clickReplyInfo, CircleNoteSource source, CircleDataType dataType) {
        super(mid, content, datetime, type);
        this.id = id;
        this.replyContent = replyContent;
        this.reviewInfo = reviewInfo;
        this.clickReplyInfo = clickReplyInfo;
        this.source = source;
        this.dataType = dataType;
    }

    public enum CircleNoteSource {
        CircleReviewDetails
    }

    public enum CircleDataType {
        Praise, Reply
    }
}
