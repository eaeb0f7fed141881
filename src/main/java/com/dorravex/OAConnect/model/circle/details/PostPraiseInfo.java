/*
 * One person who praised a post, with archive id, name and head icon as Strings that start empty.
 */
package com.dorravex.OAConnect.model.circle.details;

import java.io.Serializable;

public class PostPraiseInfo implements Serializable {

    public String archiveId = "";
    public String name = "";
    /**
     * Has a getter but no setter, so it is written only through the public field.
     */
    public String headIcon = "";

    public String getArchiveId() {
        return archiveId;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
