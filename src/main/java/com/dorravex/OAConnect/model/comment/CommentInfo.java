/*
 * Serializable comment record made of ten public String fields, each starting empty, each with a
 * getter and none with a setter. Values are therefore written straight into the fields.
 */
package com.dorravex.OAConnect.model.comment;

import java.io.Serializable;

public class CommentInfo implements Serializable {

    public String archiveId = "";
    /**
     * Kept as an opaque String. Nothing in this class parses it.
     */
    public String attachMenu = "";
    public String commentContent = "";
    /**
     * Held as text exactly as given. No date parsing or formatting happens here.
     */
    public String commentDate = "";
    public String headIcon = "";
    public String id = "";
    public String imgurl = "";
    public String infoUrl = "";
    public String nickName = "";
    public String title = "";

    public String getArchiveId() {
        return archiveId;
    }

    public String getAttachMenu() {
        return attachMenu;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }
}
