/*
 * A serializable group notice record: an id, the room, the sender's name and icon, content,
 * reason, time, a confirm value and a read value, and an int type. Every string starts as "" and
 * notice_type at 0. Setters store whatever they are given, null included, and the getters then
 * return it unchanged.
 */
package com.dorravex.OAConnect.model.chat.group;

import java.io.Serializable;

public class GroupNoticeModel implements Serializable {

    /**
     * This id is not prefixed with notice_ like the other fields, but its getter and setter follow
     * the same pattern.
     */
    public String noticeId = "";
    /**
     * Confirm and read state are strings, not booleans, so callers compare text values.
     */
    public String notice_confirm = "";
    public String notice_content = "";
    public String notice_icon = "";
    public String notice_isRead = "";
    public String notice_name = "";
    public String notice_reason = "";
    public String notice_roomId = "";
    public String notice_time = "";
    /**
     * The only numeric field; it is 0 when the source gave no type.
     */
    public int notice_type;

    public String getNoticeId() {
        return noticeId;
    }

    public String getNotice_confirm() {
        return notice_confirm;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public String getNotice_icon() {
        return notice_icon;
    }

    public String getNotice_isRead() {
        return notice_isRead;
    }

    public String getNotice_name() {
        return notice_name;
    }

    public String getNotice_reason() {
        return notice_reason;
    }

    public String getNotice_roomId() {
        return notice_roomId;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public int getNotice_type() {
        return notice_type;
    }

    /**
     * Stores the value as given; passing null replaces the "" default.
     */
    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNotice_confirm(String notice_confirm) {
        this.notice_confirm = notice_confirm;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public void setNotice_icon(String notice_icon) {
        this.notice_icon = notice_icon;
    }

    public void setNotice_isRead(String notice_isRead) {
        this.notice_isRead = notice_isRead;
    }

    public void setNotice_name(String notice_name) {
        this.notice_name = notice_name;
    }

    public void setNotice_reason(String notice_reason) {
        this.notice_reason = notice_reason;
    }

    public void setNotice_roomId(String notice_roomId) {
        this.notice_roomId = notice_roomId;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }
}
