/*
 * Serializable reply record carrying content, sender and recipient ids and names, a parentId and a
 * replyId. Identity rests on replyId alone: equals and hashCode ignore every other field. So a
 * list's contains or remove, or a set, finds a reply by its replyId even if its content or names
 * differ.
 */
package com.dorravex.OAConnect.model.appraise;

import java.io.Serializable;

/**
 * 回复信息model
 * */
public class AppraiseReviewInfo implements Serializable{

    private String content;

    private String fromId;

    private String fromName;

    private String parentId;

    private String replyId;

    private String toId;

    private String toName;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj != null) {
                Class<? extends Object> clazz = obj.getClass();
                // Subclass instances never match because the runtime class must be exactly
                // AppraiseReviewInfo.
                if (AppraiseReviewInfo.class == clazz) {
                    AppraiseReviewInfo appraiseReviewInfo = (AppraiseReviewInfo) obj;
                    // This instance's replyId must be non-null. A null replyId on the other object
                    // simply yields false.
                    return replyId.equals(appraiseReviewInfo.replyId);
                }
            }
            return false;
        }
    }

    public String getContent() {
        return content;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }

    public int hashCode() {
        // Kept consistent with equals so that replies with the same replyId land in the same hash
        // bucket. It throws when replyId is null.
        return replyId.hashCode();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

}
