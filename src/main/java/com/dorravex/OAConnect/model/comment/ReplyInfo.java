/*
 * One reply in a comment thread, made of six Strings that start empty and each have a getter and
 * setter. Beside its own id and archiveId, a reply carries parentArchiveId, the reviewer and
 * replyName, so one record names both sides of the reply.
 */
package com.dorravex.OAConnect.model.comment;

import java.io.Serializable;

public class ReplyInfo implements Serializable {

    /**
     * Separate from archiveId below. A reply keeps both, and the class does nothing to make them
     * differ or match.
     */
    public String parentArchiveId = "";
    public String replyContent = "";
    /**
     * Held beside replyName as a separate String. Setting one never changes the other.
     */
    public String reviewer = "";
    public String archiveId = "";
    public String id = "";
    public String replyName = "";

    public String getArchiveId() {
        return archiveId;
    }

    public String getId() {
        return id;
    }

    public String getParentArchiveId() {
        return parentArchiveId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setParentArchiveId(String parentArchiveId) {
        this.parentArchiveId = parentArchiveId;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setId(String id) {
        this.id = id;
    }
}
