/*
 * One praise entry with a nickname, an archive id and an id. All three are Strings that start
 * empty and have getters and setters.
 */
package com.dorravex.OAConnect.model.comment;

import java.io.Serializable;

public class PraiseInfo implements Serializable {

    public String nickName = "";
    /**
     * Starts as "", so an unset value compares equal to other empty ids rather than failing on
     * null.
     */
    public String archiveId = "";
    public String id = "";

    public String getArchiveId() {
        return archiveId;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
