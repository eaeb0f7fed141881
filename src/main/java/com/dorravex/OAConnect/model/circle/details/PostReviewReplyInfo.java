/*
 * Plain data record for one reply under a comment. PostReviewInfo holds these in its reply list
 * and as the clicked reply. The record has only getters and setters, with no defaults for null
 * fields. It does not override equals or hashCode, so contains or remove on that reply list match
 * only the very same instance, never a copy with equal fields.
 */
package com.dorravex.OAConnect.model.circle.details;

/**
 * 回复信息
 */
public class PostReviewReplyInfo {
    private String id;
    private String content;
    private String createDate;
    private String updateDate;
    /**
     * Kept as raw strings with no validation or link to the owning PostReviewInfo object. Nothing
     * here checks that commentId matches the id of the comment that holds this reply.
     */
    private String commentId;
    private String parentReplyId;
    /**
     * The replyName and replyArchiveId pair and the toReplyName and toReplyArchiveId pair are set
     * independently. A caller must fill each name with its matching archiveId itself, since no
     * setter updates the other.
     */
    private String replyName;
    private String replyArchiveId;
    private String toReplyName;
    private String toReplyArchiveId;

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getParentReplyId() {
        return parentReplyId;
    }

    public String getReplyArchiveId() {
        return replyArchiveId;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getToReplyArchiveId() {
        return toReplyArchiveId;
    }

    public String getToReplyName() {
        return toReplyName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentReplyId(String parentReplyId) {
        this.parentReplyId = parentReplyId;
    }

    public void setReplyArchiveId(String replyArchiveId) {
        this.replyArchiveId = replyArchiveId;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setToReplyArchiveId(String toReplyArchiveId) {
        this.toReplyArchiveId = toReplyArchiveId;
    }

    public void setToReplyName(String toReplyName) {
        this.toReplyName = toReplyName;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
