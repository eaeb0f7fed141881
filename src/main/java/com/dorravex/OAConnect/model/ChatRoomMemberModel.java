/*
 * Serializable chat-room member record whose getters fill in empty strings and pick a display
 * name. Identity for equals and hashCode is the stored member_JID, so collections treat two
 * members with the same stored JID as one, whatever their names or state.
 */
package com.dorravex.OAConnect.model;

import android.text.TextUtils;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class ChatRoomMemberModel implements Serializable {
    /**
     * member_id starts at -1 until a value is set.
     */
    public int member_id = -1;

    public String member_roomid = "";

    public String member_JID = "";

    //联系人姓名
    public String member_name = "";

    //联系人头像地址
    public String member_headico = "";

    //联系人备注名
    public String member_remarkName = "";
    //联系人昵称
    public String member_nickName = "";
    //联系人状态
    public int member_state = 0;

    /**
     * 用户昵称全拼
     */
    public String member_fullSpell = "";

    public String getMember_fullSpell() {
        return member_fullSpell;
    }

    public void setMember_fullSpell(String member_fullSpell) {
        // Null or empty input is stored as an empty string, and other input has every space
        // removed; for example "zhang san" becomes "zhangsan".
        if (TextUtils.isEmpty(member_fullSpell)) {
            this.member_fullSpell = "";
        } else {
            this.member_fullSpell = member_fullSpell.replace(" ", "");
        }
    }

    /**
     * Returns the JID after StringUtil.Replace_Clent_Source, or an empty string when it is empty;
     * equals and hashCode use the unprocessed field instead.
     */
    public String getmember_JID() {
        if (StringUtil.notEmpty(member_JID)) {
            return (StringUtil.Replace_Clent_Source(member_JID));
        } else {
            return "";
        }
    }

    public void setmember_JID(String member_JID) {
        this.member_JID = member_JID;
    }

    public void setmember_roomid(String room_roomid) {
        this.member_roomid = room_roomid;
    }

    public String getmember_roomid() {
        if (StringUtil.notEmpty(member_roomid)) {
            return (member_roomid);
        } else {
            return "";
        }
    }

    public int getmember_id() {
        return member_id;
    }

    /**
     * Display-name fallback: remark name first, then nickname, then member_name. Example: with an
     * empty remark name and nickname "Kai" it returns "Kai". Only member_name is returned without
     * an emptiness check.
     */
    public String getmember_name() {
        if (StringUtil.notEmpty(member_remarkName)) {
            return member_remarkName;
        } else if (StringUtil.notEmpty(member_nickName)) {
            return member_nickName;
        } else {
            return member_name;
        }
    }

    public void setmember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getmember_headico() {
        if (StringUtil.notEmpty(member_headico)) {
            return member_headico;
        } else {
            return "";
        }
    }

    public void setmember_headico(String member_headico) {
        this.member_headico = member_headico;
    }

    public void setmember_remarkName(String member_remarkName) {
        this.member_remarkName = member_remarkName;
    }

    public void setmember_nickName(String member_nickName) {
        this.member_nickName = member_nickName;
    }

    public String getmember_nickName() {
        return member_nickName;
    }

    public void setmember_state(int member_state) {
        this.member_state = member_state;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (ChatRoomMemberModel.class != obj.getClass()) {
            return false;
        }
        ChatRoomMemberModel md = (ChatRoomMemberModel) obj;
        // member_JID must not be null here or in hashCode, because both call methods on it, while
        // setmember_JID stores whatever it is given.
        return member_JID.equals(md.member_JID);
    }

    @Override
    public int hashCode() {
        return member_JID.hashCode();
    }
}
