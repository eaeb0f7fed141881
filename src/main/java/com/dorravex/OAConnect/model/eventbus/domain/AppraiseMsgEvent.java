/*
 * Carries an appraisal update as a MsgEvent, adding which appraisal it concerns and, for
 * interaction updates, the reply being made. Four constructors fill different subsets of the
 * public fields. Any field a constructor does not take stays null, so receivers must check for
 * null before use. The nested enums tag where the event came from, whether it targets service or
 * shop data, and whether it is a praise or a comment.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.appraise.AppraiseInfo;
import com.dorravex.OAConnect.model.appraise.AppraiseReviewInfo;

import java.util.Date;

public class AppraiseMsgEvent extends MsgEvent {
    public AppraiseNoteSource appraiseNoteSource;
    public AppraiseType appraiseType;//更新评价数据Service，Shop
    public AppraiseInfo appraiseInfo;
    /**
     * Only the full constructor below sets this, together with replyContent and clickReplyInfo; it
     * stays null for events built by the shorter constructors.
     */
    public String replyId;
    public String replyContent;
    public AppraiseReviewInfo clickReplyInfo;
    public AppraiseMsgEvent.AppraiseDataType appraiseDataType;//更新评价互动Praise，Comment

    public AppraiseMsgEvent(String mid, String content, Date datetime, int type, AppraiseInfo info, AppraiseMsgEvent.AppraiseType appraiseType) {
        super(mid, content, datetime, type);
        this.appraiseInfo = info;
        this.appraiseType = appraiseType;
    }

    public AppraiseMsgEvent(String mid, String content, Date datetime, int type, AppraiseInfo info, AppraiseMsgEvent.AppraiseType appraiseType, AppraiseMsgEvent.AppraiseNoteSource appraiseNoteSource) {
        super(mid, content, datetime, type);
        this.appraiseInfo = info;
        this.appraiseType = appraiseType;
        this.appraiseNoteSource = appraiseNoteSource;
    }

    public AppraiseMsgEvent(String mid, String content, Date datetime, int type, String replyId, String replyContent, AppraiseReviewInfo clickReplyInfo, AppraiseInfo info, AppraiseMsgEvent.AppraiseType appraiseType, AppraiseMsgEvent.AppraiseNoteSource appraiseNoteSource, AppraiseMsgEvent.AppraiseDataType appraiseDataType) {
        super(mid, content, datetime, type);
        this.replyId = replyId;
        this.replyContent = replyContent;
        this.clickReplyInfo = clickReplyInfo;
        this.appraiseInfo = info;
        this.appraiseType = appraiseType;
        this.appraiseNoteSource = appraiseNoteSource;
        this.appraiseDataType = appraiseDataType;
    }

    /**
     * Leaves appraiseInfo, the reply fields, the source and the data type null, so only the
     * inherited fields and appraiseType carry data.
     */
    public AppraiseMsgEvent(String mid, String content, Date datetime, int type, AppraiseMsgEvent.AppraiseType appraiseType) {
        super(mid, content, datetime, type);
        this.appraiseType = appraiseType;
    }

    public enum AppraiseNoteSource {
        AppraiseDetailsActivity,
        AppraiseAllActivity
    }

    public enum AppraiseType {
        Service,
        Shop;
    }

    public enum AppraiseDataType {
        Praise,
        Comment;
    }
}
