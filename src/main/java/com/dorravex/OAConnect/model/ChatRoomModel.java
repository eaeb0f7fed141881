/*
 * Serializable chat-room record whose getters turn empty or null text into a default, so callers
 * read either stored text or a fixed fallback. Two rooms are equal, and hash alike, when their
 * room_roomid strings match; the other fields take no part. Most fields are public, so setters are
 * optional and the normalising getters are the path that applies the defaults.
 */
package com.dorravex.OAConnect.model;

import android.text.TextUtils;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class ChatRoomModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps rooms serialized earlier readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -3534011924540651632L;

    public int room_id = -1;

    public String room_roomid = "";

    public String room_topic = "";

    public String room_createuser = "";

    public String room_headico = "";

    /**
     * The default is "0", yet getroom_state returns an empty string, not "0", once the field is
     * emptied; the auth and join-confirm getters fall back to "0" instead.
     */
    public String room_state = "0";


    public String room_pingyin = "";

    /**
     * 群组人数
     */
    public int room_membercount = 0;

    /**
     * 群二维码图片
     */
    public String room_qcode_url = "";


    /**
     * 群认证状态
     */
    public String room_authStatus = "0";

    /**
     * 群认证类型
     */
    public String room_authType = "0";

    /**
     * 群组简介
     */
    public String room_desc = "";

    /**
     * 加群验证
     */
    public String room_joinConfirm = "0";

    /**
     * 群组简介最近修改时间戳
     */
    public String room_descUpdateTime = "";

    /**
     * 群成员列表版本号
     */
    public String memberVersion = "";

    /**
     * 是否属于消息免打扰的群
     */
    public boolean isRoom_undisturb;

    /**
     * 群聊标签
     */
    private String groupLabels = "";



    public String getRoom_qcode_url() {
        return room_qcode_url;
    }

    public void setRoom_qcode_url(String room_qcode_url) {
        this.room_qcode_url = room_qcode_url;
    }

    /**
     * Returns the stored room id, or an empty string when it is null or empty; equals uses the raw
     * field, not this result.
     */
    public String getroom_roomid() {
        if (StringUtil.notEmpty(room_roomid)) {
            return (room_roomid);
        } else {
            return "";
        }
    }

    public void setroom_roomid(String room_roomid) {
        this.room_roomid = room_roomid;
    }

    public int getroom_id() {
        return room_id;
    }

    public void setroom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getroom_topic() {
        if (!TextUtils.isEmpty(room_topic)) {
            return room_topic;
        } else {
            return "";
        }
    }

    public void setroom_topic(String room_topic) {
        this.room_topic = room_topic;
    }

    public String getroom_createuser() {
        if (StringUtil.notEmpty(room_createuser)) {
            // Double quotes are removed on read as well as in the setter, since the public field
            // can be assigned directly without going through setroom_createuser. Example: a stored
            // u1 wrapped in quote characters reads back as u1.
            return (room_createuser.replace("\"", ""));
        } else {
            return "";
        }
    }

    public void setroom_createuser(String room_createuser) {
        // Unlike the other setters, this one calls replace on its argument, so it must not be
        // given null.
        this.room_createuser = room_createuser.replace("\"", "");
    }

    public String getroom_headico() {
        if (StringUtil.notEmpty(room_headico)) {
            return room_headico;
        } else {
            return "";
        }
    }

    public void setroom_headico(String room_headico) {
        this.room_headico = room_headico;
    }

    public String getroom_state() {
        if (StringUtil.notEmpty(room_state)) {
            return room_state;
        } else {
            return "";
        }
    }

    public void setroom_state(String room_state) {
        this.room_state = room_state;
    }

    public void setroom_pingyin(String room_pingyin) {
        this.room_pingyin = room_pingyin;
    }

    public String getroom_pingyin() {
        if (TextUtils.isEmpty(room_pingyin)) {
            return "";
        } else {
            return room_pingyin;
        }
    }

    public String getGroupLabels() {
        return groupLabels;
    }

    public void setGroupLabels(String labels) {
        this.groupLabels = labels;
    }

    /**
     * room_desc, room_descUpdateTime and memberVersion fall back to an empty string, whereas the
     * join-confirm, auth status and auth type getters fall back to "0".
     */
    public String getRoom_desc() {
        return TextUtils.isEmpty(room_desc) ? "" : room_desc;
    }

    public void setRoom_desc(String room_desc) {
        this.room_desc = room_desc;
    }

    /**
     * Empty or null falls back to "0", matching the field default, so the result is never empty.
     */
    public String getRoom_joinConfirm() {
        return TextUtils.isEmpty(room_joinConfirm) ? "0" : room_joinConfirm;
    }

    public void setRoom_joinConfirm(String room_joinConfirm) {
        this.room_joinConfirm = room_joinConfirm;
    }

    public String getRoom_descUpdateTime() {
        return TextUtils.isEmpty(room_descUpdateTime) ? "" : room_descUpdateTime;
    }

    public void setRoom_descUpdateTime(String room_descUpdateTime) {
        this.room_descUpdateTime = room_descUpdateTime;
    }

    public String getRoom_authStatus() {
        return TextUtils.isEmpty(room_authStatus) ? "0" : room_authStatus;
    }

    public void setRoom_authStatus(String room_authStatus) {
        this.room_authStatus = room_authStatus;
    }

    public String getRoom_authType() {
        return TextUtils.isEmpty(room_authType) ? "0" : room_authType;
    }

    public void setRoom_authType(String room_authType) {
        this.room_authType = room_authType;
    }

    public String getMemberVersion() {
        return TextUtils.isEmpty(memberVersion) ? "" : memberVersion;
    }

    public void setMemberVersion(String memberVersion) {
        this.memberVersion = memberVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (ChatRoomModel.class != obj.getClass()) {
            return false;
        }
        ChatRoomModel md = (ChatRoomModel) obj;
        // room_roomid must stay non-null, since equals and hashCode call methods on it;
        // setroom_roomid accepts any value.
        return room_roomid.equals(md.room_roomid);
    }

    @Override
    public int hashCode() {
        return room_roomid.hashCode();
    }

    /**
     * The flag defaults to false until setRoom_undisturb is called.
     */
    public boolean isRoom_undisturb() {
        return isRoom_undisturb;
    }

    public void setRoom_undisturb(boolean isRoom_undisturb) {
        this.isRoom_undisturb = isRoom_undisturb;
    }
}
