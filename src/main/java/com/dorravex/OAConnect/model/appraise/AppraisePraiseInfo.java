/*
 * Serializable praise record with an archiveId and a nickName. Equality and hashing rest on
 * archiveId alone, so two praises with the same archiveId and different nickNames count as one in
 * a set.
 */
package com.dorravex.OAConnect.model.appraise;

import java.io.Serializable;

/**
 * 点赞信息model
 * */
public class AppraisePraiseInfo implements Serializable {

    private String archiveId;

    private String nickName;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null) {
            Class<? extends Object> clazz = obj.getClass();
            // Requires the exact class and a non-null archiveId on this instance, or a
            // NullPointerException is thrown.
            if (AppraisePraiseInfo.class == clazz) {
                AppraisePraiseInfo appraisePraiseInfo = (AppraisePraiseInfo) obj;
                return archiveId.equals(appraisePraiseInfo.archiveId);
            }
        }
        return false;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getNickName() {
        return nickName;
    }

    public int hashCode() {
        return archiveId.hashCode();
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
